package mappers;

import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * The map step of ConfigureTransactionFragment's write-off card stream: BonusCardsConsumer gets the
 * card list as AppViewModel holds it.
 */
public final class BalanceMapper implements Function<List<ResponseGetBonusesCards>, List<ResponseGetBonusesCards>> {
    @Override
    public List<ResponseGetBonusesCards> apply(List<ResponseGetBonusesCards> cards) {
        return cards;
    }
}
