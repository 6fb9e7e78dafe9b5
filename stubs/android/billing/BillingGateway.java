/*
 * Stand-in for the payment gateway behind PaymentRoundedBottomSheetDialog. The real gateway needs a
 * merchant account and an outside service, which this project cannot reach, so every payment here
 * answers "unpaid". Nothing in the app changes that; only test code may switch the answer.
 */
package billing;

public final class BillingGateway {

    private static volatile boolean paid = false;

    private BillingGateway() {
    }

    /**
     * Charges amount for what is described by what. Returns true when the payment went through,
     * which it never does here.
     */
    public static boolean pay(String what, double amount) {
        return paid;
    }
}
