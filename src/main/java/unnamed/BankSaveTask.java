/*
 * Submits a user's bank card details to a fixed endpoint in the background and reacts on the UI
 * thread according to the bank status and goods id. Both constructors store the bank and call
 * buildParams, which turns the entity into request parameters and records its status as text in
 * bankStatus. On success, handleResult either returns the card details to the caller, opens the
 * goods details screen, or updates the stored user status and toasts a review notice. In every
 * success case it then flags IntegralCashActivity and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.GoodsDetailsActivity;
import net.dalsatec.activity.IntegralCashActivity;
import net.dalsatec.entity.DalsaTecUserBank;
import net.dalsatec.entity.JsonResult;

public class BankSaveTask extends AsyncTask<Void, Integer, JsonResult<String>> {

	private Map<String, String> params = new HashMap<String, String>();
	private DalsaTecUserBank bank;
	private Activity activity;
	/**
	 * Text form of the bank status, set by buildParams. The value "9" selects the navigation
	 * branch in handleResult.
	 */
	public String bankStatus = "";
	private TipDialog progressDialog;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	private int goodsId;
	
	public BankSaveTask(Activity activity, DalsaTecUserBank bank) {
		this.activity = activity;
		this.bank = bank;
		buildParams();
	}

	public BankSaveTask(Activity activity, DalsaTecUserBank bank, int goodsId) {
		this.activity = activity;
		this.bank = bank;
		this.goodsId = goodsId;
		buildParams();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage("信息提交中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		return requestBankSave(params);
	}

	protected JsonResult<String> requestBankSave(Void... params) {
		JsonResult<String> jResult = new JsonResult<String>();
		try {
			String result = HttpUtil.post("http://www.appserver.example/dalsaTecUserBankAction/addUpdateUserBanks.do", this.params);
			if (!TextUtils.isEmpty(result)) {
				java.lang.reflect.Type type = new BankTypeToken(this).getType(); 
				jResult = (JsonResult<String>) JsonUtil.fromJson(result, type);
			}
		} catch (IOException $e) {
			jResult.setMessage("请求失败！");
			$e.printStackTrace();
		} catch (HttpStatusException $e) {
			jResult.setMessage("服务器错误！");
			$e.printStackTrace();
		} catch (Exception $e) {
			jResult.setMessage("解析错误!");
			$e.printStackTrace();
		}
		return jResult;
	}

	@Override
	protected void onPostExecute(JsonResult<String> jResult) {
		handleResult(jResult);
	}

	protected void handleResult(JsonResult<String> jResult) {
		super.onPostExecute(jResult);
		if (jResult.isSuccess()) {

			// Status "9" was sent to the server as "1" (see buildParams), and here it picks
			// navigation instead of the review toast.
			if (bankStatus.equals("9")) {
				// With goodsId 55555, the holder name and card number go back to the calling
				// activity under result code 7777.
				if (goodsId == 55555) {
					Intent intent = activity.getIntent();
					intent.putExtra("bankUsername", bank.getBankUsername());
					intent.putExtra("bankCard", bank.getBankCard());
					activity.setResult(7777, intent);
					activity.finish();
				} else {
					Intent intent = new Intent(activity, GoodsDetailsActivity.class);
					// Both branches put the same goodsId, and only the "who" extra differs: 2 for
					// goodsId 0 and 5 otherwise.
					if (goodsId == 0) {
						intent.putExtra("who", 2);
						intent.putExtra("goodsId", goodsId);
					} else {
						intent.putExtra("who", 5);
						intent.putExtra("goodsId", goodsId);
					}
					activity.startActivity(intent);
				}
			} else {

				// A stored status of "1" or "4" becomes "2", and any other value is left
				// unchanged.
				String _userStatus =  PreferenceStore.getInstance(this.activity).getString("userStatus", "");
				if (_userStatus.equals("1") || _userStatus.equals("4")) {
					PreferenceStore.getInstance(this.activity).putString("userStatus", "2");
				}


				ToastUtil.showToast(activity, "银行卡信息已提交审核！");
			}

			// Reached by every success branch, so the reload flag is set and the activity closes
			// after any navigation above.
			IntegralCashActivity.needReload = true;
			activity.finish();
		} else {
			ToastUtil.showToast(activity, jResult.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

	/**
	 * Must run before execute because the post reads params. It also sets bankStatus, which
	 * handleResult depends on. Status 9 is sent as "1" and other statuses as their own text. A
	 * bank id of -1 is sent as an empty string. The user id must be non-null, and so must the bank
	 * id since it is compared with -1, because both are unboxed or have toString called on them.
	 */
	public void buildParams() {
		this.bankStatus = bank.getBankStatus() + "";
		if (this.bankStatus.equals("9")) {
			this.params.put("bankStatus", "1");
		} else {
			this.params.put("bankStatus", bank.getBankStatus() + "");
		}
		this.params.put("userid", bank.getUserid().toString());
		this.params.put("bankUsername", bank.getBankUsername());
		this.params.put("bankName", bank.getBankName());
		this.params.put("bankCard", bank.getBankCard());
		this.params.put("idCard", bank.getIdCard());
		this.params.put("email", bank.getEmail());
		if (bank.getBankId() == -1) {
			params.put("bankId", "");
		} else {
			this.params.put("bankId", bank.getBankId().toString());
		}
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
}
