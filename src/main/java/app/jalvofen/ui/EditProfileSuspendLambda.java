package app.jalvofen.ui;

/**
 * The empty l array means no suspension points, so invokeSuspend finishes in one pass.
 */
@bf.e_2(c = "com.cydeto.jalvofen.fragments.EditProfileFragment$onViewCreated$2$1", f = "EditProfileFragment.kt", l = {}, m = "invokeSuspend")
public final class EditProfileSuspendLambda extends bf.i_2 implements hf.l_2 {
    public EditProfileSuspendLambda(ze.d_2<? super EditProfileSuspendLambda> continuation) {
        super(1, (ze.d_2) continuation);
    }

    @Override
    public final ze.d_2<ue.x_2> create(ze.d_2<?> continuation) {
        return (ze.d_2<ue.x_2>) (ze.d_2) new EditProfileSuspendLambda((ze.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call builds a fresh instance, so no state carries between invocations.
        return new EditProfileSuspendLambda((ze.d_2) obj).invokeSuspend(ue.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return ue.x_2.a;
    }
}
