/*
 * Stand-in for the payment gateway behind PaymentRoundedBottomSheetDialog. The real gateway needs a
 * merchant account and an outside service, which this project cannot reach, so every payment here
 * answers "unpaid". Only test code may turn on paid answers (setPaidForTests); nothing in the app
 * does.
 */
package billing;

public final class BillingGateway {

    private static volatile boolean paidForTests = false;

    private BillingGateway() {
    }

    /**
     * Charges amount for what is described by what. Returns true when the payment went through:
     * always false, unless a test switched paid answers on.
     */
    public static boolean pay(String what, double amount) {
        return paidForTests;
    }

    /** Test-only switch: true makes every later payment succeed. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }
}
