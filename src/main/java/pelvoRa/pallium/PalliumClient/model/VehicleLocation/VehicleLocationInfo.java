/*
 * Vehicle positions as Gson reads them: processInfo, an int carried in the answer, and the
 * answer's vehicleInfo array read into vehicleInfos.
 */
package pelvoRa.pallium.PalliumClient.model.VehicleLocation;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Vehicles with their positions. */
public class VehicleLocationInfo {
    private int processInfo;
    /**
     * Needed because the field name differs from the vehicleInfo key; without it the list would
     * stay null.
     */
    @SerializedName("vehicleInfo")
    private List<VehicleInfo> vehicleInfos;

    public int getProcessInfo() {
        return processInfo;
    }

    public void setProcessInfo(int processInfo) {
        this.processInfo = processInfo;
    }

    public List<VehicleInfo> getVehicleInfos() {
        return vehicleInfos;
    }

    public void setVehicleInfos(List<VehicleInfo> vehicleInfos) {
        this.vehicleInfos = vehicleInfos;
    }
}
