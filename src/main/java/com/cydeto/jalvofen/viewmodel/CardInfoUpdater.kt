/*
 * Copies the owner name, card fields and one chosen discount application from an owner information
 * response into the preference data store. Each value goes through its own editOnIo call with a
 * matching updater, one after another in the order written. An exception from any call skips every
 * write after it.
 */
package com.cydeto.jalvofen.viewmodel

import app.preferences.CardStateKeyUpdater
import app.preferences.CardTypeUpdater
import app.preferences.CollectionSetUpdater
import app.preferences.DateBalanceUpdater
import app.preferences.DiscountTypeUpdater
import app.preferences.DiscountVolumeUpdater
import app.preferences.MifareDiscountApplicationKeyUpdater
import app.preferences.MifareSncApplicationKeyUpdater
import app.preferences.NameUpdater
import app.preferences.UpdateBonusCurrentSuspend
import app.preferences.UpdateBonusDiscountSuspend
import app.preferences.UpdateBonusSumRegimSuspend
import app.preferences.UpdateBonusSumSuspend
import app.preferences.UpdateCardKeySuspend
import app.preferences.UpdateStateSuspend
import app.preferences.UpdateValidityPeriodSuspend
import app.preferences.editOnIo
import jalvofen.common.api.model.InformationOwnerResponseDto

/**
 * Runs in its own job, which TotalUpdateSinglesContinuation launches with the view model's
 * exceptionHandler, so a failed write clears the loading flags. topDiscountApp is the last
 * discount application whose cardKey matches the card, or the first one if none matches.
 */
suspend fun CardInfoUpdater(
 model: MainViewModel,
    body: InformationOwnerResponseDto,
    cardInfo: InformationOwnerResponseDto.CardInfo,
    topDiscountApp: InformationOwnerResponseDto.CardInfo.DiscountApp
) {
    model.preferences.dataStore.editOnIo(NameUpdater(body.name))
    model.preferences.dataStore.editOnIo(CardTypeUpdater(cardInfo.cardType))
    model.preferences.dataStore.editOnIo(CardStateKeyUpdater(cardInfo.cardStateKey))
    // Each numeric response field is converted to the type its updater takes: bonusSum to a Float
    // and the other amounts to Int.
    model.preferences.dataStore.editOnIo(
        UpdateBonusSumSuspend(topDiscountApp.bonusSum.toFloat())
    )
    model.preferences.dataStore.editOnIo(
        UpdateBonusSumRegimSuspend(topDiscountApp.bonusSumRegim.toInt())
    )
    model.preferences.dataStore.editOnIo(
        UpdateBonusDiscountSuspend(topDiscountApp.bonusDiscount.toInt())
    )
    model.preferences.dataStore.editOnIo(
        UpdateBonusCurrentSuspend(topDiscountApp.bonusCurrent.toInt())
    )
    model.preferences.dataStore.editOnIo(
        DiscountVolumeUpdater(topDiscountApp.discountVolume.toInt())
    )
    model.preferences.dataStore.editOnIo(
        UpdateCardKeySuspend(topDiscountApp.cardKey)
    )
    model.preferences.dataStore.editOnIo(
        UpdateStateSuspend(topDiscountApp.state)
    )
    model.preferences.dataStore.editOnIo(
        MifareDiscountApplicationKeyUpdater(topDiscountApp.mifareDiscountApplicationKey)
    )
    model.preferences.dataStore.editOnIo(
        MifareSncApplicationKeyUpdater(topDiscountApp.mifareSNCApplicationKey)
    )
    model.preferences.dataStore.editOnIo(
        UpdateValidityPeriodSuspend(topDiscountApp.periodOfValidity)
    )
    model.preferences.dataStore.editOnIo(
        DateBalanceUpdater(topDiscountApp.dateBalance)
    )
    model.preferences.dataStore.editOnIo(
        CollectionSetUpdater(topDiscountApp.collectionSet)
    )
    // The discount type is stored as its toString() text.
    model.preferences.dataStore.editOnIo(
        DiscountTypeUpdater(topDiscountApp.discountType.toString())
    )
}
