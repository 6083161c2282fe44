package ui;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient;

import io.reactivex.rxjava3.functions.Function;

/**
 * The map step of ConfigureTransactionFragment's recipient stream: RecipientConsumer gets the
 * recipient as AppViewModel holds it.
 */
public final class RecipientMapper implements Function<ResponseGetRecipient, ResponseGetRecipient> {
    @Override
    public ResponseGetRecipient apply(ResponseGetRecipient recipient) {
        return recipient;
    }
}
