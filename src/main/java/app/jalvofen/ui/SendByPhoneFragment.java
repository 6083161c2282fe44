/*
 * Builds a screen for sending bonuses by phone. onCreate takes an activity-scoped AppViewModel.
 * onCreateView looks up each required view by hand, throws if any is absent, and finds the
 * activity's nav controller. onViewCreated copies the binding's views into fields, masks the phone
 * field and hands the next button to RecipientLookupClickListener. PhoneInputListener and that
 * click listener receive the fragment itself and work through its fields, so onCreateView must
 * succeed before onViewCreated reads binding.
 */
package app.jalvofen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;
import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.CardsRepository;
import ru.gkgazoil.databinding.SendByPhoneBinding;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import ru.gkgazoil.R;
import androidx.viewbinding.ViewBindings;

import java.util.List;

/**
 * Screen for sending bonuses by phone. Its views come from a binding built in onCreateView, and onViewCreated
 * copies them into fields.
 */
public class SendByPhoneFragment extends HiltSendByPhoneFragmentBase {
   public AppViewModel appViewModel;
   public SendByPhoneBinding binding;
   public List<ResponseGetBonusesCards> bonusCards;
   public CardsRepository cardsRepository;
   public TextInputEditText phoneEditText;
   public Button nextButton;
   public LinearProgressIndicator linearProgressIndicator;
   /** The same three views under the names the send-button listener and the callbacks read. */
   public TextInputEditText phoneInput;
   public Button sendButton;
   public LinearProgressIndicator progressIndicator;
   public NavController navController;
   public String phoneNumber;
   public String formattedPhone;
   public ConstraintLayout rootLayout;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The provider is built on requireActivity(), not on this fragment, so appViewModel is the instance held
      // by that owner.
      this.appViewModel = (new ViewModelProvider(this.requireActivity())).get(AppViewModel.class);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_send_by_phone, container, false);
      // missingId always holds the id about to be looked up. When a lookup returns null, the
      // nested checks fall through with that id for the error below. For example, if the button is
      // found but the input layout is not, the error names the input layout.
      int missingId = R.id.next__send_bonus_by_phone__button;
      Button button = (Button)ViewBindings.findChildViewById(view, R.id.next__send_bonus_by_phone__button);
      if(button != null) {
         missingId = R.id.phone_number__send_bonus_by_phone__textInputLayout;
         TextInputLayout inputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, R.id.phone_number__send_bonus_by_phone__textInputLayout);
         if(inputLayout != null) {
            missingId = R.id.send_bonus_by_phone__divider_1;
            // The input layout and the divider are only checked for presence; the binding keeps
            // neither of them.
            View divider = ViewBindings.findChildViewById(view, R.id.send_bonus_by_phone__divider_1);
            if(divider != null) {
               missingId = R.id.send_bonus_by_phone__edit_text;
               TextInputEditText editText = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.send_bonus_by_phone__edit_text);
               if(editText != null) {
                  missingId = R.id.send_bonus_by_phone__linearProgressIndicator;
                  LinearProgressIndicator indicator = (LinearProgressIndicator)ViewBindings.findChildViewById(view, R.id.send_bonus_by_phone__linearProgressIndicator);
                  if(indicator != null) {
                     ConstraintLayout layout;
                     // The root view must be a ConstraintLayout, and any other root type throws
                     // ClassCastException here.
                     this.binding = new SendByPhoneBinding(layout = (ConstraintLayout)view, button, editText, indicator);
                     this.rootLayout = layout;
                     // Looked up on the activity, so the activity's layout must already contain
                     // the nav_host__fragment host by the time this view is created.
                     this.navController = Navigation.findNavController(this.requireActivity(), R.id.nav_host__fragment);
                     return this.rootLayout;
                  }
               }
            }
         }
      }

      // Reached only when a required view is missing. getResourceName gives the full name in the
      // form package:id/name.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // binding is set only in onCreateView, which runs first. The paired fields get the same view
      // objects, so sendButton and nextButton are one button.
      this.linearProgressIndicator = binding.progressIndicator;
      this.phoneEditText = binding.phoneEditText;
      this.nextButton = binding.nextButton;
      this.progressIndicator = binding.progressIndicator;
      this.phoneInput = binding.phoneEditText;
      this.sendButton = binding.nextButton;
      // Each bracketed 0 is a required digit, so the mask takes ten digits after the fixed +7
      // prefix. Value updates go to PhoneInputListener.
      MaskedTextChangedListener.Companion.installOn(this.phoneEditText, "+7 ([000]) [000]-[00]-[00]", new PhoneInputListener(this));
      // The click listener receives the whole fragment and reads its fields when clicked, not when
      // it is set here.
      this.nextButton.setOnClickListener(new RecipientLookupClickListener(this));
   }
}
