package app.jalvofen.ui;

/**
 * Its body has no suspension points. It passes the incoming result to r_2.r and completes with
 * ue.x_2.a.
 */
@bf.e_2(c = "com.cydeto.jalvofen.fragments.EditProfileFragment$savePhone$2$1", f = "EditProfileFragment.kt", l = {}, m = "invokeSuspend")
public final class SavePhoneContinuation extends bf.i_2 implements hf.l_2 {
    public SavePhoneContinuation(ze.d_2<? super SavePhoneContinuation> continuation) {
        super(1, (ze.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ze.d_2 completion = (ze.d_2) obj;
        new SavePhoneContinuation(completion);
        ue.x_2 unit = ue.x_2.a;
        kotlin.ResultKt.throwOnFailure(unit);
        return unit;
    }

    @Override
    public final ze.d_2<ue.x_2> create(ze.d_2<?> completion) {
        return (ze.d_2<ue.x_2>) (ze.d_2) new SavePhoneContinuation((ze.d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        return ue.x_2.a;
    }
}
