package fuel

/**
 * The fuels a car can take, in the order of their codes (PromotionCallbacks.apply maps the ordinal
 * to 2, 3, 4, 5, 6, 8).
 */
enum class FuelType {
    AI80, AI92, AI95, AI98, DT, Gaz
}
