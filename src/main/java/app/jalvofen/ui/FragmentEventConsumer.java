/*
 * Handles an RxJava value for one of two fragments, chosen by kind at construction. For kind 0 the
 * fragment must be a MapFragment and the value a URL string. It builds a fresh HTTP client and
 * Retrofit service, fetches the URL with a MapMarkersCallback, and asks for the map. Any other
 * kind needs a RedeemRegistrationCodeFragment and a Throwable; it hides the progress indicator and
 * shows an error dialog.
 */
package app.jalvofen.ui;

import android.util.Log;
import android.view.View;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.cydeto.jalvofen.fragments.RedeemRegistrationCodeFragment;

import androidx.fragment.app.Fragment;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.Objects;

import java.util.concurrent.TimeUnit;

import api.GkGazoilClient;
import app.network.BackendUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.gkgazoil.R;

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
        Log.d("MyLogs", url);
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(20L, timeUnit);
        builder.writeTimeout(20L, timeUnit);
        builder.readTimeout(30L, timeUnit);
        // A new client is built and stored on the fragment for every kind-0 value, replacing the
        // previous one.
        mapFragment.httpClient = builder.build();
        Retrofit.Builder builder1 = new Retrofit.Builder();
        OkHttpClient client2 = mapFragment.httpClient;
        Objects.requireNonNull(client2, "client == null");
        builder1.client(client2);
        builder1.baseUrl(BackendUrl.INSTANCE.of(mapFragment.getString(R.string.gk_jalvofen_base_url)));
        builder1.addConverterFactory(GsonConverterFactory.create());
        builder1.build().create(GkGazoilClient.class).fetch(url)
            .enqueue(new MapMarkersCallback(mapFragment));
        // Both the fetch and the map request are asynchronous, and neither waits for the other.
        mapFragment.mapView.getMapAsync(new MapReadyCallback2(1, mapFragment));
        return;
      }
      default: {
        RedeemRegistrationCodeFragment fragment =
            (RedeemRegistrationCodeFragment) object;
        // The throwable is neither logged nor shown; the dialog always shows the generic error
        // string.
        Throwable throwable = (Throwable) value;
        // INVISIBLE, not GONE, so the indicator keeps its layout space while hidden.
        fragment.binding.registrationCodeFragmentLinearProgressIndicator.setVisibility(View.INVISIBLE);
        RedeemRegistrationCodeFragment.showMessageDialog(fragment.getString(R.string.error),
            fragment.requireActivity());
        return;
      }
    }
  }
}
