package app.pointer;

public final class HistoricalChange {

    public final long uptimeMillis;

    /**
     * This is a packed Offset, and toString unpacks its x and y instead of printing
     * the raw long.
     */
    public final long position;

    public HistoricalChange(long uptimeMillis, long position) {
        this.uptimeMillis = uptimeMillis;
        this.position = position;
    }

    @Override
    public final String toString() {
        return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=Offset(" + Float.intBitsToFloat((int) (this.position >> 32)) + ", " + Float.intBitsToFloat((int) this.position) + "))";
    }
}
