package stub.backend;

import java.time.Duration;
import java.time.Instant;

/** The stub's time: the real clock plus an offset the tests can move (token ages). */
public final class StubClock {
    private volatile Duration offset = Duration.ZERO;

    public Instant now() {
        return Instant.now().plus(offset);
    }

    public void advance(Duration duration) {
        offset = offset.plus(duration);
    }
}
