// Stand-in for the payment SDK's terminal configuration of the card kernel; the code only names the type.
package common;

public final class KernelConfig {
}
