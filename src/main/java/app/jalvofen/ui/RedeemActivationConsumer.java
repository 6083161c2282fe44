/*
 * Success path of the login call for a registration code. On HTTP 200 it shows an activation toast
 * and, when the body holds both tokens, passes them and the code to the view model's verifySmsCode
 * together with a NavigateToMainFunction. Any other status shows an error dialog.
 */
package app.jalvofen.ui;

import android.util.Log;

import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;
import com.cydeto.jalvofen.retrofit.pojo.ResponseLogin;

import app.features.Utils;
import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;
import ru.gkgazoil.R;

public final class RedeemActivationConsumer implements Consumer {
   public final String code;
   public final RedeemRegistrationCodeFragment fragment;

   public RedeemActivationConsumer(RedeemRegistrationCodeFragment fragment, String code) {
      this.fragment = fragment;
      this.code = code;
   }

   @Override
   public final void accept(Object value) {
      Response response = (Response)value;
      // Checks the raw HTTP status, and only exactly 200 passes, so 201 or 204 fall to the error
      // dialog.
      if(response.raw().code() == 200) {
         Log.d("MyLogs", "OK");
         Utils.showToast(fragment.requireContext(), "Карта активирована");
         ResponseLogin login = (ResponseLogin)response.body();
         // A missing body or either missing token ends here silently after the toast, with no
         // dialog and no verification.
         if(login != null) {
            String accessToken = login.getAccessToken();
            if(accessToken != null) {
               String refreshToken = login.getRefreshToken();
               if(refreshToken != null) {
                  fragment.viewModel.verifySmsCode(accessToken, refreshToken, this.code, new NavigateToMainFunction(fragment));
               }
            }
         }
      } else {
         RedeemRegistrationCodeFragment.showMessageDialog(fragment.getString(R.string.error), fragment.requireActivity());
      }

   }
}
