/*
 * Gives typed access to the many views of a card row: header, card image, number, balance, tag,
 * expiry and CVV blocks, and two groups of button layouts. Every getter here calls setControl on
 * each invocation and writes the result into its field before returning it. Nothing is cached
 * between calls, so the order in which getters are called does not matter. Each field is read only
 * inside its own getter, right after that getter writes it.
 */
package com.dorvolin.android.designs;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.lorbevel.business.pages.NuevoDesignerBase;

public class RowCardListV2Designer extends NuevoDesignerBase {

	/**
	 * Each field holds only the most recent lookup from its getter. No other member reads these
	 * fields.
	 */
	private TextView _txtHeader;
	private ImageView _imgCard;
	private LinearLayout _lytInfo;
	private TextView _txtCardNoHeader;
	private TextView _txtCardNo;
	private LinearLayout _lytBakiye;
	private RelativeLayout _lytTag;
	private TextView _txtBakiye;
	private LinearLayout _lytCardInfo;
	private LinearLayout _lytCvv;
	private LinearLayout _lytSonKullanmaTarihi;
	private TextView _txtSonKullanmaTarihi;
	private TextView _Cvv  ;
	private LinearLayout _lytNKolayButtons;
	private LinearLayout _btnParaYukle;
	private LinearLayout _btnKartHareketleri;
	private LinearLayout _btnKayitliKartlarım;
	private LinearLayout _lyAnkaraCardButtons;
	private LinearLayout _btnParaAktar;
	private LinearLayout _btnTalimatVer;
	private LinearLayout _BtnAnkaraKartHareketleri;
	private LinearLayout _btnSil;
	private ImageView _imgShape;
	private ImageView _tagImage;
	private TextView _lblEtiket;
	private View _spaceBottom;

	
	/**
	 * The base class receives the activity and row view. The getters below pass their view ids to
	 * setControl.
	 */
	public RowCardListV2Designer(Activity activity, View view) {
		super(activity, view);
	}

	/**
	 * There is no null check, so each call repeats the setControl lookup and overwrites
	 * _txtHeader.
	 */
	public TextView getTxtHeader() {
		_txtHeader = setControl(R.id.txtHeader, TextView.class);
		return _txtHeader;
	}

	public ImageView getImgCard() {
		_imgCard = setControl(R.id.imgCard, ImageView.class);
		return _imgCard;
	}

	public LinearLayout getLytInfo() {
		_lytInfo = setControl(R.id.lytInfo, LinearLayout.class);
		return _lytInfo;
	}

	public TextView getTxtCardNoHeader() {
		_txtCardNoHeader = setControl(R.id.txtCardNoHeader, TextView.class);
		return _txtCardNoHeader;
	}

	public TextView getTxtCardNo() {
		_txtCardNo = setControl(R.id.txtCardNo, TextView.class);
		return _txtCardNo;
	}

	public LinearLayout getLytBakiye() {
		_lytBakiye = setControl(R.id.lytBakiye, LinearLayout.class);
		return _lytBakiye;
	}

	/**
	 * This is the one lyt getter typed as RelativeLayout. Changing the element type in the layout
	 * means changing both the class argument and the return type here.
	 */
	public RelativeLayout getLytTag() {
		_lytTag = setControl(R.id.lytTag, RelativeLayout.class);
		return _lytTag;
	}

	public TextView getTxtBakiye() {
		_txtBakiye = setControl(R.id.txtBakiye, TextView.class);
		return _txtBakiye;
	}

	public LinearLayout getLytCardInfo() {
		_lytCardInfo = setControl(R.id.lytCardInfo, LinearLayout.class);
		return _lytCardInfo;
	}

	/**
	 * The resource id is spelled R.id.lyt_Cvv, with an underscore. A search of the layout for
	 * lytCvv will not find it.
	 */
	public LinearLayout getLytCvv() {
		_lytCvv = setControl(R.id.lyt_Cvv, LinearLayout.class);
		return _lytCvv;
	}

	/**
	 * The id again uses an underscore (R.id.lyt_sonKullanmaTarihi), unlike the field and method
	 * names.
	 */
	public LinearLayout getLytSonKullanmaTarihi() {
		_lytSonKullanmaTarihi = setControl(R.id.lyt_sonKullanmaTarihi, LinearLayout.class);
		return _lytSonKullanmaTarihi;
	}

	public TextView getTxtSonKullanmaTarihi() {
		_txtSonKullanmaTarihi = setControl(R.id.txtSonKullanmaTarihi, TextView.class);
		return _txtSonKullanmaTarihi;
	}

	/**
	 * This binds R.id.Cvv with an upper-case C, a different constant from the lyt_Cvv container
	 * above.
	 */
	public TextView getCvv() {
		_Cvv = setControl(R.id.Cvv, TextView.class);
		return _Cvv;
	}

	public LinearLayout getLytNKolayButtons() {
		_lytNKolayButtons = setControl(R.id.lytNKolayButtons, LinearLayout.class);
		return _lytNKolayButtons;
	}

	public LinearLayout getBtnParaYukle() {
		_btnParaYukle = setControl(R.id.btnParaYukle, LinearLayout.class);
		return _btnParaYukle;
	}

	public LinearLayout getBtnKartHareketleri() {
		_btnKartHareketleri = setControl(R.id.btnKartHareketleri, LinearLayout.class);
		return _btnKartHareketleri;
	}

	/**
	 * The field, method and id all contain the non-ASCII letter ı. Callers must use that exact
	 * letter; a plain i spells a different identifier.
	 */
	public LinearLayout getBtnKayitliKartlarım() {
		_btnKayitliKartlarım = setControl(R.id.btnKayitliKartlarım, LinearLayout.class);
		return _btnKayitliKartlarım;
	}

	public LinearLayout getLyAnkaraCardButtons() {
		_lyAnkaraCardButtons = setControl(R.id.lyAnkaraCardButtons, LinearLayout.class);
		return _lyAnkaraCardButtons;
	}

	public LinearLayout getBtnParaAktar() {
		_btnParaAktar = setControl(R.id.btnParaAktar, LinearLayout.class);
		return _btnParaAktar;
	}

	public LinearLayout getBtnTalimatVer() {
		_btnTalimatVer = setControl(R.id.btnTalimatVer, LinearLayout.class);
		return _btnTalimatVer;
	}

	/**
	 * Both the field and R.id.BtnAnkaraKartHareketleri start with an upper-case B, unlike the
	 * other btn ids. The lower-case form would name a different constant.
	 */
	public LinearLayout getBtnAnkaraKartHareketleri() {
		_BtnAnkaraKartHareketleri = setControl(R.id.BtnAnkaraKartHareketleri, LinearLayout.class);
		return _BtnAnkaraKartHareketleri;
	}

	public LinearLayout getBtnSil() {
		_btnSil = setControl(R.id.btnSil, LinearLayout.class);
		return _btnSil;
	}

	public ImageView getImgShape() {
		_imgShape = setControl(R.id.imgShape, ImageView.class);
		return _imgShape;
	}

	public ImageView getTagImage() {
		_tagImage = setControl(R.id.tagImage, ImageView.class);
		return _tagImage;
	}

	public TextView getLblEtiket() {
		_lblEtiket = setControl(R.id.lblEtiket, TextView.class);
		return _lblEtiket;
	}

	/**
	 * It is typed as a plain View, so callers get only View methods unless they cast.
	 */
	public View getSpaceBottom() {
		_spaceBottom = setControl(R.id.spaceBottom, View.class);
		return _spaceBottom;
	}

	
	

	
}
