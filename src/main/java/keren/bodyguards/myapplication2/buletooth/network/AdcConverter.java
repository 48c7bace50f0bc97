/*
 * Converts a raw ADC count to a voltage by multiplying it by 1.25 and 76, then dividing by 4096.
 */
package keren.bodyguards.myapplication2.buletooth.network;

public class AdcConverter {

    private static int resistorA = 5600;
    private static int resistorB = 150000;

    private static double refVoltage = 3.3;

    private static int thermistorBeta = 3950;
    static double kelvinOffset = 273.15;
    static double kelvinRoomTemp = kelvinOffset + 25;

    public static double adcToVoltage(final int adcValue) {
        // For example, a count of 2048 gives 1.25 × 2048 × 76 / 4096 = 47.5.
        return 1.25 * adcValue * 76.0 / 4096.0;
    }
}
