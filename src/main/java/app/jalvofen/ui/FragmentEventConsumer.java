package app.jalvofen.ui;

import android.util.Log;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

import androidx.fragment.app.Fragment;
import io.reactivex.rxjava3.functions.Consumer;
import j$.util.Objects;

import java.util.concurrent.TimeUnit;

import api.GkGazoilClient;
import ru.gkgazoil.R;

/**
 * When kind is 0, it expects a MapFragment and a URL string. Any other kind expects a
 * RedeemRegistrationCodeFragment and a Throwable. Other types throw ClassCastException.
 */
public final class FragmentEventConsumer implements Consumer {

  public final int kind;
  public final Fragment fragment;

  public FragmentEventConsumer(int kind, Fragment fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object value) {
    int k = kind;
    Fragment object = fragment;
    switch (k) {
      case 0: {
        MapFragment mapFragment = (MapFragment) object;
        String url = (String) value;
        int i = MapFragment.defaultFlag;
        Log.d("MyLogs", url);
        cg.x_2 client = new cg.x_2();
        cg.x_2.a_2 builder = new cg.x_2.a_2(client);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.a(20L, timeUnit);
        builder.c(20L, timeUnit);
        builder.b(30L, timeUnit);
        // Each event builds a new client and replaces the one stored in the fragment, using 20, 20
        // and 30 second timeouts.
        mapFragment.locationDisposable = new cg.x_2(builder);
        dh.g0_2.b_2 builder1 = new dh.g0_2.b_2();
        cg.x_2 client2 = mapFragment.locationDisposable;
        Objects.requireNonNull(client2, "client == null");
        builder1.b = client2;
        builder1.b(mapFragment.getString(R.string.gk_jalvofen_base_url));
        builder1.a(fh.a_2.c());
        builder1.c().b(GkGazoilClient.class).fetch(url)
            .C(new MapMarkersCallback(mapFragment));
        // Registered right after the fetch starts, without waiting for its result.
        mapFragment.mapView.a(new MapReadyListener2(1, mapFragment));
        return;
      }
      default: {
        RedeemRegistrationCodeFragment fragment =
            (RedeemRegistrationCodeFragment) object;
        Throwable throwable = (Throwable) value;
        // 4 is View.INVISIBLE, so the indicator keeps its layout space while hidden.
        fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(4);
        RedeemRegistrationCodeFragment.showMessageDialog(fragment.getString(R.string.error),
            fragment.requireActivity());
        return;
      }
    }
  }
}
