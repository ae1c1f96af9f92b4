// Stand-in for the payment SDK's remote-notification timer; the code only names the type.
package rns;

public final class RnsTimer {
}
