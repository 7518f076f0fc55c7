/*
 * User record that combines the server account profile, login and instant-messaging flags,
 * wristband and relay-device connection state, location and body measurements. It is a plain
 * Serializable bean. Every field is private except qPwd, each field has a getter and setter, and
 * there is no validation or synchronization, so threads that share one instance must coordinate
 * themselves. A few fields start non-null: connect_request is "0", userName, ble_download_path and
 * replyData are empty strings, and the booleans are false. Every other field starts as null or 0.
 * The one-argument constructor seeds faccount and userId with the same string.
 */
package com.android.sqwsxms.mvp.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding or
 * removing members changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class UserBean implements Serializable {
	/**
	 * A String flag rather than a boolean, so comparisons must use the text "0" or "1". A fresh
	 * instance reads "0", but the setter accepts any string, including null.
	 */
	private String connect_request="0";//surface向手机发起连接的标识 0表示没有被申请，1表示已经被surface申请
	private String wrist_mac;//手环地址
	private String fid;//服务器返回的唯一标识
	/**
	 * fpass, password and qPwd are three independent password fields; none is derived from another
	 * in this class.
	 */
	private String fpass;
	private String faccount;//登录账号
	private String fhjkCode; //输入框回显扫描的二维码
	private String fwxOpenId; //微信id
	private String favatar;//头像
	/**
	 * A text code compared as a string; values other than 1 and 0 are stored without complaint.
	 */
	private String fuserType;//区分账号类别，1为子女，0为自己
	private String fsex;//性别
	/**
	 * A Date here, while fdate below and birth further down are Strings; nothing keeps fbdate and
	 * birth in step.
	 */
	private Date fbdate;//出生年月日
	private String frelaName;//联系人姓名
	private String frelaPhone; //联系人手机号
	private String frelaType; //联系人关系
	private String forgCode;  //机构code
	private String forg;  //机构名称

	private String fname;//姓名
	private String fidcd; //身份证号
	private String fnamePy;//姓名拼音
	private String fdate;//处理日期
	private String fonLine;//是否在线
	private String fnickname;//昵称
	private String fmotto;//座右铭
	/**
	 * Coordinates are text, so numeric use needs parsing and a null check first.
	 */
	private String flongitude;//经度
	private String flatitude;//纬度
	private String faddGps;//地点名称
	private String faddress;//地址(详细)
	private String token;//验证唯一标识
	private String fpushable;//是否推送
	private String fstoken;//sim标识
	private String fvoip;
	private String fsid;  //会话SID
	private String fvtoken;  //视频token
	private String vversion_file_name;  //摄频文件名称
	private String fcid;
	private String frandom;
	private String fregion;
	private String fcodeHjk;
	private String openid;
	/**
	 * The province, city and county ids are independent Strings; the class does not check that
	 * they belong together.
	 */
	private String fprovince; //省id
	private String fcity; //市id
	private String fcounty; //县id
	private String fbodyHeight;  //身高
	private String fbodyWeight; //体重
	private String fbodyStep;//步数
	private String fbodyWaist;  //腰围

	private String fphone;//手机号码
	private String faccountId;//账号id
	/**
	 * A primitive int, so it reads 0 until it is set and cannot express an absent value.
	 */
	private int pVersion;

	private String userId;
	/**
	 * Starts as an empty string, so a fresh instance returns "" rather than null; the phone
	 * constructor leaves it empty too.
	 */
	private String userName="";
	private String appKey;//APP密钥
	private String appToken;//APP令牌
	private String password;
	private String birth;//出生年月日
	private String signature;//签名
	private String cookie;//cookie
	/**
	 * An int code kept apart from the String fsex field. Setting one does not update the other,
	 * and a fresh instance reads 0, which matches neither 1 nor 2.
	 */
	private int sex;// 1男 2女
	/**
	 * The only public field, so it can be read or written directly as well as through
	 * getqPwd/setqPwd.
	 */
	public String qPwd;
	/**
	 * Its accessors are isLogin/setLogin, which follows bean naming for boolean properties.
	 */
	private boolean isLogin = false;//是否登录状态
	private boolean isImLogin=false;//即时通讯的登录状态

	/**
	 * Both version fields are ints that read 0 until set.
	 */
	private int version_band;//手环版本
	private int version_heart_rate;//心率版本
	private boolean auto_connect=false;  //判断是否自动连接手环
	/**
	 * Starts empty rather than null, so on a fresh instance an isEmpty check tells that no path
	 * has been set yet.
	 */
	private String ble_download_path="";  //蓝牙手环固件下载路径

	private boolean is_equipment_act=false;  //中转设备连接状态


	/**
	 * Each setReplyData call overwrites it and no history is kept, so only the latest value is
	 * available.
	 */
	private String replyData="";    //最近收到的响应数据

	/**
	 * An explicit no-argument constructor is needed because declaring the phone constructor
	 * removes Java's implicit default one. Reflection-based tools usually instantiate through it.
	 */
	public UserBean(){

	}
	/**
	 * For example, new UserBean(p) makes both getFaccount() and getUserId() return p, while fphone
	 * stays null because this constructor does not set it.
	 */
	public UserBean(String phone) {
		this.faccount=phone;
		this.userId=phone;
	}
	
	
	
	public boolean isAuto_connect() {
		return auto_connect;
	}
	public void setAuto_connect(boolean auto_connect) {
		this.auto_connect = auto_connect;
	}
	public String getReplyData() {
		return replyData;
	}



	public String getConnect_request() {
		return connect_request;
	}



	public void setConnect_request(String connect_request) {
		this.connect_request = connect_request;
	}



	public void setReplyData(String replyData) {
		this.replyData = replyData;
	}



	public boolean isIs_equipment_act() {
		return is_equipment_act;
	}



	public void setIs_equipment_act(boolean is_equipment_act) {
		this.is_equipment_act = is_equipment_act;
	}



	public String getWrist_mac() {
		return wrist_mac;
	}
	public void setWrist_mac(String wrist_mac) {
		this.wrist_mac = wrist_mac;
	}
	public String getCookie() {
		return cookie;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFpass() {
		return fpass;
	}
	public void setFpass(String fpass) {
		this.fpass = fpass;
	}
	public String getFaccount() {
		return faccount;
	}
	public void setFaccount(String faccount) {
		this.faccount = faccount;
	}
	
	public String getFhjkCode() {
		return fhjkCode;
	}
	public void setFhjkCode(String fhjkCode) {
		this.fhjkCode = fhjkCode;
	}
	public String getFwxOpenId() {
		return fwxOpenId;
	}
	public void setFwxOpenId(String fwxOpenId) {
		this.fwxOpenId = fwxOpenId;
	}
	public String getFavatar() {
		return favatar;
	}
	public void setFavatar(String favatar) {
		this.favatar = favatar;
	}

	public String getFuserType() {
		return fuserType;
	}

	public void setFuserType(String fuserType) {
		this.fuserType = fuserType;
	}

	public String getFsex() {
		return fsex;
	}
	public void setFsex(String fsex) {
		this.fsex = fsex;
	}
	public Date getFbdate() {
		return fbdate;
	}
	public void setFbdate(Date fbdate) {
		this.fbdate = fbdate;
	}

	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public String getFidcd() {
		return fidcd;
	}
	public void setFidcd(String fidcd) {
		this.fidcd = fidcd;
	}
	public String getFnamePy() {
		return fnamePy;
	}
	public void setFnamePy(String fnamePy) {
		this.fnamePy = fnamePy;
	}
	public String getFdate() {
		return fdate;
	}
	public void setFdate(String fdate) {
		this.fdate = fdate;
	}
	public String getFonLine() {
		return fonLine;
	}
	public void setFonLine(String fonLine) {
		this.fonLine = fonLine;
	}
	public String getFnickname() {
		return fnickname;
	}
	public void setFnickname(String fnickname) {
		this.fnickname = fnickname;
	}
	public String getFmotto() {
		return fmotto;
	}
	public void setFmotto(String fmotto) {
		this.fmotto = fmotto;
	}

	public String getFlongitude() {
		return flongitude;
	}
	public void setFlongitude(String flongitude) {
		this.flongitude = flongitude;
	}
	public String getFlatitude() {
		return flatitude;
	}
	public void setFlatitude(String flatitude) {
		this.flatitude = flatitude;
	}
	public String getFaddGps() {
		return faddGps;
	}
	public void setFaddGps(String faddGps) {
		this.faddGps = faddGps;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getFpushable() {
		return fpushable;
	}
	public void setFpushable(String fpushable) {
		this.fpushable = fpushable;
	}

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	public String getFstoken() {
		return fstoken;
	}
	public void setFstoken(String fstoken) {
		this.fstoken = fstoken;
	}
	public String getFvoip() {
		return fvoip;
	}
	public void setFvoip(String fvoip) {
		this.fvoip = fvoip;
	}
	public String getFsid() {
		return fsid;
	}
	public void setFsid(String fsid) {
		this.fsid = fsid;
	}
	public String getFvtoken() {
		return fvtoken;
	}
	public void setFvtoken(String fvtoken) {
		this.fvtoken = fvtoken;
	}

	public String getVversion_file_name() {
		return vversion_file_name;
	}
	public void setVversion_file_name(String vversion_file_name) {
		this.vversion_file_name = vversion_file_name;
	}
	public String getFcid() {
		return fcid;
	}
	public void setFcid(String fcid) {
		this.fcid = fcid;
	}
	public String getFrandom() {
		return frandom;
	}
	public void setFrandom(String frandom) {
		this.frandom = frandom;
	}
	public String getFregion() {
		return fregion;
	}

	public void setFregion(String fregion) {
		this.fregion = fregion;
	}
	public String getFcodeHjk() {
		return fcodeHjk;
	}
	public void setFcodeHjk(String fcodeHjk) {
		this.fcodeHjk = fcodeHjk;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getFprovince() {
		return fprovince;
	}



	public void setFprovince(String fprovince) {
		this.fprovince = fprovince;
	}



	public String getFcity() {
		return fcity;
	}



	public void setFcity(String fcity) {
		this.fcity = fcity;
	}



	public String getFcounty() {
		return fcounty;
	}



	public void setFcounty(String fcounty) {
		this.fcounty = fcounty;
	}



	public String getFbodyHeight() {
		return fbodyHeight;
	}



	public void setFbodyHeight(String fbodyHeight) {
		this.fbodyHeight = fbodyHeight;
	}



	public String getFbodyWeight() {
		return fbodyWeight;
	}



	public void setFbodyWeight(String fbodyWeight) {
		this.fbodyWeight = fbodyWeight;
	}



	public String getFbodyStep() {
		return fbodyStep;
	}



	public void setFbodyStep(String fbodyStep) {
		this.fbodyStep = fbodyStep;
	}



	public String getFbodyWaist() {
		return fbodyWaist;
	}



	public void setFbodyWaist(String fbodyWaist) {
		this.fbodyWaist = fbodyWaist;
	}



	public String getFphone() {
		return fphone;
	}



	public void setFphone(String fphone) {
		this.fphone = fphone;
	}



	public String getFaccountId() {
		return faccountId;
	}



	public void setFaccountId(String faccountId) {
		this.faccountId = faccountId;
	}



	/**
	 * The accessor keeps the field's lowercase p after get, giving the pair
	 * getpVersion/setpVersion.
	 */
	public int getpVersion() {
		return pVersion;
	}



	public void setpVersion(int pVersion) {
		this.pVersion = pVersion;
	}



	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getAppToken() {
		return appToken;
	}
	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getBirth() {
		return birth;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getqPwd() {
		return qPwd;
	}
	public void setqPwd(String qPwd) {
		this.qPwd = qPwd;
	}
	public boolean isLogin() {
		return isLogin;
	}
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	public boolean isImLogin() {
		return isImLogin;
	}
	public void setImLogin(boolean isImLogin) {
		this.isImLogin = isImLogin;
	}

	public int getVersion_band() {
		return version_band;
	}

	public void setVersion_band(int version_band) {
		this.version_band = version_band;
	}

	public int getVersion_heart_rate() {
		return version_heart_rate;
	}

	public void setVersion_heart_rate(int version_heart_rate) {
		this.version_heart_rate = version_heart_rate;
	}

	public String getBle_download_path() {
		return ble_download_path;
	}

	public void setBle_download_path(String ble_download_path) {
		this.ble_download_path = ble_download_path;
	}

	public String getFrelaName() {
		return frelaName;
	}

	public void setFrelaName(String frelaName) {
		this.frelaName = frelaName;
	}

	public String getFrelaPhone() {
		return frelaPhone;
	}

	public void setFrelaPhone(String frelaPhone) {
		this.frelaPhone = frelaPhone;
	}

	public String getFrelaType() {
		return frelaType;
	}

	public void setFrelaType(String frelaType) {
		this.frelaType = frelaType;
	}

	public String getForgCode() {
		return forgCode;
	}

	public void setForgCode(String forgCode) {
		this.forgCode = forgCode;
	}

	public String getForg() {
		return forg;
	}

	public void setForg(String forg) {
		this.forg = forg;
	}
}
