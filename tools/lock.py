#!/usr/bin/env python3
"""Dev-time dependency lock (CI never runs it; it needs python3 and the network).

Maven cannot resolve Gradle-published Android libraries by itself: their POMs name AARs
untyped, pin hard version ranges, and Kotlin-multiplatform roots hold no classes. This tool
reads tools/deps.txt, walks the Gradle module metadata (.module, falling back to the POM) from
Maven Central the way Gradle does (the highest requested version wins, constraints align
families, `available-at` leads to the -android / -jvm variant) and writes the result as flat,
typed dependency lists, each entry with all its transitive dependencies excluded:
android-libs/pom.xml (main) and android-test-libs/pom.xml (test only).

Rerun after editing tools/deps.txt:  python3 tools/lock.py
"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = 'https://repo.maven.apache.org/maven2'
CACHE = os.path.expanduser('~/.cache/android-lock')
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        with open(local, 'rb') as f:
            data = f.read()
        return None if data == b'\0missing' else data
    try:
        with urllib.request.urlopen(REPO + '/' + path, timeout=60) as r:
            data = r.read()
    except urllib.error.HTTPError as e:
        if e.code != 404:
            raise
        data = None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    with open(local, 'wb') as f:
        f.write(data if data is not None else b'\0missing')
    return data


def base(g, a, v):
    return '%s/%s/%s/%s-%s' % (g.replace('.', '/'), a, v, a, v)


def vkey(v):
    parts = []
    for t in re.split(r'[.\-]', v):
        if t.isdigit():
            parts.append((1, int(t), ''))
        else:
            rank = {'alpha': -3, 'beta': -2, 'rc': -1}.get(re.sub(r'\d+', '', t.lower()), 0)
            parts.append((0 if rank < 0 else 2, rank, t))
    return parts


def vmax(a, b):
    if a is None or b is None:
        return a or b
    ka, kb = vkey(a), vkey(b)
    n = max(len(ka), len(kb))
    ka += [(1, 0, '')] * (n - len(ka))
    kb += [(1, 0, '')] * (n - len(kb))
    return a if ka >= kb else b


def range_version(v):
    m = re.match(r'^[\[(]([^,\]]*)', v or '')
    return m.group(1) if m else v


# ---------------------------------------------------------------- POM fallback
NS = '{http://maven.apache.org/POM/4.0.0}'


def pom_model(g, a, v, depth=0):
    data = fetch(base(g, a, v) + '.pom')
    if data is None:
        raise SystemExit('no POM for %s:%s:%s' % (g, a, v))
    root = ET.fromstring(data)
    def t(el, name):
        x = el.find(NS + name)
        return x.text.strip() if x is not None and x.text else None
    props, managed = {}, {}
    parent = root.find(NS + 'parent')
    if parent is not None and depth < 10:
        pp, pm, _ = pom_model(t(parent, 'groupId'), t(parent, 'artifactId'), t(parent, 'version'), depth + 1)
        props.update(pp)
        managed.update(pm)
    props['project.version'] = t(root, 'version') or (t(parent, 'version') if parent is not None else v)
    props['project.groupId'] = t(root, 'groupId') or (t(parent, 'groupId') if parent is not None else g)
    pr = root.find(NS + 'properties')
    if pr is not None:
        for p in pr:
            props[p.tag.replace(NS, '')] = (p.text or '').strip()
    def sub(s):
        for _ in range(5):
            if s and '${' in s:
                s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
    if dm is not None:
        for d in dm:
            dg, da, dv = sub(t(d, 'groupId')), sub(t(d, 'artifactId')), sub(t(d, 'version'))
            if t(d, 'scope') == 'import':
                _, bm, _ = pom_model(dg, da, dv, depth + 1)
                for k, val in bm.items():
                    managed.setdefault(k, val)
            else:
                managed[(dg, da)] = dv
    deps = []
    ds = root.find(NS + 'dependencies')
    if ds is not None:
        for d in ds:
            if t(d, 'optional') == 'true' or (t(d, 'scope') or 'compile') not in ('compile', 'runtime'):
                continue
            dg, da = sub(t(d, 'groupId')), sub(t(d, 'artifactId'))
            dv = sub(t(d, 'version')) or managed.get((dg, da))
            deps.append((dg, da, range_version(dv)))
    props['__packaging'] = t(root, 'packaging') or 'jar'
    return props, managed, deps


# ---------------------------------------------------------------- module metadata
def pick_variant(variants):
    best, score = None, -1
    for var in variants:
        at = var.get('attributes', {})
        if at.get('org.gradle.usage') != 'java-runtime' or at.get('org.gradle.category', 'library') != 'library':
            continue
        env = at.get('org.gradle.jvm.environment')
        s = {'android': 3, None: 2, 'standard-jvm': 1}.get(env, -1)
        if at.get('org.jetbrains.kotlin.platform.type') == 'androidJvm':
            s = 3
        if s > score:
            best, score = var, s
    return best


def describe(g, a, v):
    """-> (artifact (g,a,v,ext) or None, deps [(g,a,v)], constraints [(g,a,v)], platforms [(g,a,v)])"""
    data = fetch(base(g, a, v) + '.module')
    if data is not None:
        mod = json.loads(data)
        var = pick_variant(mod['variants'])
        if var is None:  # a BOM / platform
            cons = []
            for x in mod['variants']:
                cons += [(c['group'], c['module'], ver(c)) for c in x.get('dependencyConstraints', [])]
            return None, [], cons, []
        if 'available-at' in var:
            at = var['available-at']
            return describe(at['group'], at['module'], at['version'])
        deps, plats = [], []
        for d in var.get('dependencies', []):
            cat = d.get('attributes', {}).get('org.gradle.category')
            (plats if cat in ('platform', 'enforced-platform') else deps).append((d['group'], d['module'], ver(d)))
        cons = [(c['group'], c['module'], ver(c)) for c in var.get('dependencyConstraints', []) if ver(c)]
        files = [f['url'] for f in var.get('files', [])]
        art = None
        for f in files:
            if f.endswith('.aar') or f.endswith('.jar'):
                art = (g, a, v, f.rsplit('.', 1)[1])
        return art, [d for d in deps if d[2]], cons, plats
    props, managed, deps = pom_model(g, a, v)
    pk = props['__packaging']
    ext = 'aar' if pk == 'aar' else ('jar' if pk in ('jar', 'bundle') else None)
    return ((g, a, v, ext) if ext else None), [d for d in deps if d[2]], [], []


def ver(d):
    v = d.get('version', {})
    return range_version(v.get('strictly') or v.get('requires') or v.get('prefers'))


# ---------------------------------------------------------------- resolve
def resolve(roots, pins):
    chosen = {}
    for _ in range(50):
        requests, cons, reached, arts = {}, {}, [], {}
        for g, a, v in roots:
            requests[(g, a)] = vmax(requests.get((g, a)), v)
        seen, queue = set(), [(g, a) for g, a, _ in roots]
        while queue:
            ga = queue.pop(0)
            if ga in seen:
                continue
            seen.add(ga)
            reached.append(ga)
            v = pins.get(ga) or vmax(chosen.get(ga), requests.get(ga))
            art, deps, cs, plats = describe(ga[0], ga[1], v)
            arts[ga] = (v, art)
            for p in plats:
                _, _, pcs, _ = describe(*p)
                cs = cs + pcs
            for c in cs:
                cons[c[:2]] = vmax(cons.get(c[:2]), c[2])
            for d in deps:
                requests[d[:2]] = vmax(requests.get(d[:2]), d[2])
                queue.append(d[:2])
        new = {}
        for ga in reached:
            new[ga] = pins.get(ga) or vmax(vmax(chosen.get(ga), requests.get(ga)), cons.get(ga))
        if new == chosen:
            return reached, arts
        chosen = new
    raise SystemExit('no fixed point')


def closure(roots, chosen):
    out, queue = [], [(g, a) for g, a, _ in roots]
    while queue:
        ga = queue.pop(0)
        if ga in out:
            continue
        out.append(ga)
        v, _ = chosen[ga]
        _, deps, _, _ = describe(ga[0], ga[1], v)
        queue += [d[:2] for d in deps]
    return out


def artifacts(arts, gas):
    out = {}
    for ga in gas:
        art = arts[ga][1]
        if art and (art[:2] not in out or vmax(out[art[:2]][2], art[2]) == art[2]):
            out[art[:2]] = art
    return out


def write(module, title, found):
    lines = []
    for key in sorted(found):
        g, a, av, ext = found[key]
        typ = '' if ext == 'jar' else '<type>%s</type>' % ext
        lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s'
                     '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                     '</dependency>' % (g, a, av, typ))
    path = os.path.join(ROOT, module, 'pom.xml')
    with open(path) as f:
        text = f.read()
    start, end = '<!-- locked: begin -->', '<!-- locked: end -->'
    text = text[:text.index(start) + len(start)] + '\n' + '\n'.join(lines) + '\n    ' + text[text.index(end):]
    with open(path, 'w') as f:
        f.write(text)
    print('%s: %d artifacts (%s)' % (module, len(lines), title))


def main():
    main_roots, test_roots, pins = [], [], {}
    for line in open(os.path.join(ROOT, 'tools', 'deps.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        words = line.split()
        g, a, v = words[0].split(':')
        if 'pin' in words[1:]:
            pins[(g, a)] = v
        else:
            (test_roots if 'test' in words[1:] else main_roots).append((g, a, v))
    reached, arts = resolve(main_roots + test_roots, pins)
    main_set = closure(main_roots, arts)
    test_set = [ga for ga in closure(test_roots, arts) if ga not in main_set]
    main_arts = artifacts(arts, main_set)
    test_arts = artifacts(arts, test_set)
    write('android-libs', 'main', main_arts)
    write('android-test-libs', 'test', {k: v for k, v in test_arts.items() if k not in main_arts})


if __name__ == '__main__':
    main()
