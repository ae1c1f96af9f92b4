// Stand-in for the payment SDK's service over the local data store.
package lde;

import com.beldevex.hcelib.CBPCard;
import com.sybelix.lde.GetAllCardResult;

public class LdeBusinessService {
    public final LocalDataEngine lde = new LocalDataEngine();

    public GetAllCardResult getAllCards() {
        return new GetAllCardResult();
    }

    public CBPCard[] getCards() {
        return lde.getCards();
    }
}
