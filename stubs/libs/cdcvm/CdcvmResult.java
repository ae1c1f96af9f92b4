// Stand-in for the payment SDK's result of the on-device cardholder verification check.
package cdcvm;

import com.beldevex.hcelib.HceCvmInfo;
import cvm.CvmType;

public final class CdcvmResult {
    public CvmType cvmType;
    public HceCvmInfo cvmInfo;
    public boolean appActive;
    public boolean passcodeSet;
    public boolean deviceBound;
    public boolean pinRequired;
}
