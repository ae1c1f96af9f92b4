/*
 * Wraps the single HTML string that a top-up call returns for a 3D Secure step, which Gson maps
 * from the JSON key 3DSecureHTML. According to its annotation, once the password is posted through
 * that HTML, the flow redirects to /Topup/Success or /Topup/Fail, and the client decides where
 * those lead.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class BankCardTopupLinkInfo {
    /**
     * A Java field name cannot start with a digit, so the field takes a leading underscore while
     * SerializedName keeps the exact JSON key.
     */
    @SerializedName("3DSecureHTML")
    private String _3dSecureHTML = null;

    public BankCardTopupLinkInfo _3dSecureHTML(String secureHtml) {
        this._3dSecureHTML = secureHtml;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "Servisten dönen html 3D secure işlemi için kullanılacaktır. Bu html ile şifre bilgisi post edildikten sonra ödeme işlemi gerçekleşecek; işlemin başarılı olması durumunda “/Topup/Success”, başarısız olması durumunda “/Topup/Fail” url’ine yönlendirme (redirect) cevabı dönecektir. Bu url’ler herhangi bir resource barındırmamaktadır. Client bu url’leri yorumlayıp kendince sayfalara yönlendirme yapabilir.")
    public String get3dSecureHTML() {
        return this._3dSecureHTML;
    }

    public void set3dSecureHTML(String secureHtml) {
        this._3dSecureHTML = secureHtml;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(this._3dSecureHTML, ((BankCardTopupLinkInfo) o)._3dSecureHTML);
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this._3dSecureHTML});
    }

    public String toString() {
        return "class BankCardTopupLinkInfo {\n    _3dSecureHTML: " + toIndentedString(this._3dSecureHTML) + "\n" + "}";
    }

    /**
     * A null value prints as null, and newlines inside the HTML gain four spaces of indent in the
     * toString output.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
