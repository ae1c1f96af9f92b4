package pelriren.hcecortex.userInterface;

/**
 * Interface used for accessing the required information in the SDK.
 */
public interface CortexCMSConfiguration
{
    public String getWspId();


    public String getServiceProviderId();


    public String urlInit();

    /**
     * A second init endpoint, separate from urlInit. Implementations must supply both.
     */
    public String urlInitOcean();

    public boolean isVerified();
}
