/*
 * Holds the backend endpoint addresses and a helper that points full URLs at a configured server.
 * Each endpoint string is built once, when the class is initialised, by appending a fixed path to
 * baseUrl. The keren.server property must therefore be set before AppUrls is first touched. route,
 * by contrast, reads the property on every call and returns the URL unchanged when it is unset.
 */
package keren.bodyguards.myapplication2.buletooth.network;

public class AppUrls {

	/** The backend's address comes from the system property keren.server, e.g. http://127.0.0.1:8080. */
	public static String baseUrl = System.getProperty("keren.server", "http://203.0.113.10:8080") + "/app";

	/**
	 * These fields are public and not final, and each copies baseUrl's value at initialisation, so
	 * assigning baseUrl later changes none of them.
	 */
	public static String listBrandUrl = baseUrl + "/appFirm/listBrand";
	public static String selectBrandUrl = baseUrl + "/appFirm/selectBrand";
	public static String saveFirmUrl = baseUrl + "/appFirm/saveInfo";
	public static String saveMemberUrl = baseUrl + "/appMember/saveMember";
	public static String pushListUrl = baseUrl + "/appJPush/getlist";
	public static String deleteOnePushUrl = baseUrl + "/appJPush/delOne";
	public static String deleteAllPushUrl = baseUrl + "/appJPush/delAll";
	public static String updatePushStatusUrl = baseUrl + "/appJPush/updSta";
	public static String saveBreakUrl = baseUrl + "/appBreak/saveBreak";
	public static String saveImageUrl = baseUrl + "/appGetImage/saveImageAndroid";
	public static String getLogoUrl = baseUrl + "/appMember/getLogo";
	public static String checkVehicleUrl = baseUrl + "/appFirm/checkVe";
	public static String getContactUrl = baseUrl + "/appMember/getContact";
	public static String saveSettingUrl = baseUrl + "/appSetting/saveSetting";
	public static String getSettingUrl = baseUrl + "/appSetting/getSetting";
	public static String saveBreakupUrl = baseUrl + "/appBreakup/save";
	public static String getVolumeUrl = baseUrl + "/appMember/getVol";
	public static String explainUrl = baseUrl + "/static/news/explain.jsp";
	public static String saveBreakConnectUrl = baseUrl + "/appBreakConnect/saveBreakConnect";
	public static String saveFreeSettingUrl = baseUrl + "/appFreeSetting/saveFreeStetting";
	/**
	 * Unlike the others, this endpoint already carries query parameters, so any further parameter
	 * must be appended with & rather than ?.
	 */
	public static String getVersionUrl = baseUrl + "/appFirm/getVersion?PRODUCT_TYPE=0&FACTORY_ID=YOUR_FACTORY_ID";
	public static String deleteInfoUrl = baseUrl + "/appFirm/deletInfo";
	public static String judgeSettingUrl = baseUrl + "/appSetting/judegSetting";
	public static String branchUrl = baseUrl + "/appMaster/branch";
	public static String masterJudgeUrl = baseUrl + "/appMaster/judge";
	public static String masterListUrl = baseUrl + "/appMaster/list";
	public static String masterPullUrl = baseUrl + "/appMaster/pull";
	public static String editNickUrl = baseUrl + "/appMaster/editNick";
	public static String masterPushUrl = baseUrl + "/appMaster/push";
	public static String masterYieldUrl = baseUrl + "/appMaster/yield";
	public static String cancelUrl = baseUrl + "/appCancel/cancel";
	public static String getVehicleUrl = baseUrl + "/appVehicle/getVehicle";
	public static String editVehicleUrl = baseUrl + "/appVehicle/editVehicle";
	public static String sendSmsUrl = baseUrl + "/appSendSMS/sendSMS";
	public static String checkSmsUrl = baseUrl + "/appSendSMS/CheckSMS";
	public static String editSettingUrl = baseUrl + "/appSetting/editSetting";
	public static String pushJudgeUrl = baseUrl + "/appJPush/judge";
	public static String saveInstructUrl = baseUrl + "/appInstruct/save";
	public static String saveLocationUrl = baseUrl + "/appLocation/save";
	public static String getColorUrl = baseUrl + "/appColor/getColor";
	public static String saveErrorUrl = baseUrl + "/appError/appSaveError";

	/** With keren.server set, url's scheme and host are swapped for it (legacy hosts, MVNFHM pages); else url as it is. */
	public static String route(String url) {
		// Read on every call, so setting the property at runtime affects route at once but leaves
		// the prebuilt endpoint fields as they were.
		String server = System.getProperty("keren.server");
		if (server == null) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}
	
	
	
}
