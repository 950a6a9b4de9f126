/*
 * Holds process-wide settings, the catalogue of server endpoint paths and small device and
 * formatting helpers. Most path strings sit beside an integer request code. Callers build a full
 * address by passing a path to getURL, which prefixes fixedtDomain. Where several paths have
 * identical text, the codes beside them still differ, so the code rather than the path tells those
 * requests apart. Every field is public, static and not final, so any code may reassign it and
 * every reader sees the change. The helpers hold no state of their own; they only read
 * fixedtDomain, urlphoto and the APN constants.
 */
package cn.com.renvarex.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every member is static, so the class is used without an instance and its fields act as global
 * variables for the whole process.
 */
public class Static {
	/**
	 * These layout measurements start at 0 and stay 0 until some code assigns them, so anything
	 * that sizes views or divides by them before then must cope with zero.
	 */
	public static int windos_With_ = 0;
	public static int windos_Height_ = 0;
	public static int statusBarHeight_ = 0;
	public static int titleBarHeight_ = 0;
	public static int bottomHeight = 0;
	public static int gridViewHeight = 0;
	public static int view_Height_ = 0;

	/**
	 * Code 99 lies far below the five-digit request codes that start at 10000, so it cannot
	 * collide with them. MESSAGE is user-facing text saying the network has disconnected and
	 * asking the user to check the connection.
	 */
	public static int NETWORK_ERR = 99;
	public static String MESSAGE = "网络已经断开，请检查连接！";
	public static boolean isLog = false;
	/**
	 * logID and userID start as null, unlike the coordinate and credential strings that start
	 * empty. Java string concatenation turns a null into the text "null", so they must be assigned
	 * before being built into a URL.
	 */
	public static String logID;
	public static String userID;
	/**
	 * Coordinates are stored as strings and start empty rather than null, so concatenation and
	 * equals calls work before any location is known.
	 */
	public static String mLongitude = "";
	public static String mLatitude = "";
	public static String KEY_PHOTO_PATH = "photo_path";
	public static String fixedtDomain=System.getProperty("hnz.domain", "http://app.example/max");
	
	 /**
	  * Resolved the same way as fixedtDomain, once at class initialisation, but it is a complete
	  * websocket address and is not combined with any path.
	  */
	 public static String socketurl=System.getProperty("hnz.socket", "ws://203.0.113.10:8087/max/websocket/meetting");
	public static String userHead;
	public static String username = "";
	public static String password = "";
	

	/**
	 * androidVersion = 10000 opens the request-code sequence; the codes below mostly count up by
	 * one, each paired with the url field declared just above it.
	 */
	public static boolean isWifi = false;
	public static String urlandroidVersion = "";
	public static int androidVersion = 10000;

	/**
	 * Each urlX field is a path relative to fixedtDomain. A path ending in "/" expects an id
	 * appended. A path ending in "?" or "=" expects query text appended.
	 */
	public static String urluserlogin = "/uuap/app/login_do";
	public static int userlogin = 10001;
	
	public static String urluserinfo = "/hola/gmPlayer/loginPlayer/";
	public static int userinfo = 10002;
	
	/**
	 * urlphoto has no request code; getImgUrl places an id between it and "/photo".
	 */
	public static String urlphoto = "/comm/gmPlayer/";
	
	
	public static String urlfindMySysCircleList="/system/player/findMySysCircleList";
	public static int findMySysCircleList = 10003;
	public static String urlcircleinfo = "/system/circleinfo/";
	public static int circleinfo = 10004;
	public static String urlfindSyscriclePlayerList = "/system/player/findSyscriclePlayerList/";
	public static int findSyscriclePlayerList = 10005;
	public static String urlgetMember = "/system/player/getMember";
	public static int getMember = 10006;
	
	public static String urlfindRolePolicyListByCircleId="/system/hola/rolePolicy/findRolePolicyListByCircleId";
	public static int findRolePolicyListByCircleId = 10007;
	
	public static String urlfindByList = "/system/hola/rolecontent/findByList";
	public static int findByList = 10008;
	
	/**
	 * findByList2 has no path field of its own, so whoever uses it must pair it with one of the
	 * other paths.
	 */
	public static int findByList2 = 10012;
	
	public static String urladdSysCircleGmPlayerJoin = "/system/player/addSysCircleGmPlayerJoin/";
	public static int addSysCircleGmPlayerJoin = 10009;
	
	public static String urlfindGmPlayerList = "/system/player/findGmPlayerList";
	public static int findGmPlayerList = 10010;
	
	
	
	public static String urlfindRolesListByCircleId = "/system/player/findRolesListByCircleId/";
	public static int findRolesListByCircleId = 10011;
	

	
	public static String urladdroletension = "/system/hola/roletension"; 
	public static int addroletension = 10013;
	
	public static String urlremoveSysCircleGmPlayer = "/system/player/removeSysCircleGmPlayer/";
	public static int removeSysCircleGmPlayer = 10014;
	
	
	public static String urlgetListTension = "/system/hola/roletension/getListTension";
	public static int getListTension = 10015;
	
	
	public static String urlfindMySysCircle = "/system/player/findMySysCircle";
	public static int findMySysCircle = 10016;
	
	
	public static String urlupdatePass = "/hola/gmPlayer/updatePass";
	public static int updatePass = 10017;
	
	/**
	 * "/hola/gmPlayer/" is also the text of urlgmPlayer and urluploadHeadimg. The codes 10018,
	 * 10021 and 10035 are what separate these three.
	 */
	public static String urlupdatePlayerInfo = "/hola/gmPlayer/";
	public static int updatePlayerInfo = 10018;

	public static String urlsendMessage = "/userinfo/sendMessage?";
	public static int sendMessage = 10019;
	
	public static String urlupdateEmailOrMobileNumber = "/hola/gmPlayers/updateEmailOrMobileNumber";
	public static int updateEmailOrMobileNumber = 10020;

	public static String urlgmPlayer="/hola/gmPlayer/";
	public static int gmPlayer = 10021;
	/**
	 * gmPlayer1 is a seven-digit code outside the five-digit sequence, with no path of its own.
	 */
	public static int gmPlayer1 = 1002100;

	public static String urlfindAsideMyRoleSysCircleListByPlayerId="/system/player/findAsideMyRoleSysCircleListByPlayerId?";
	public static int findAsideMyRoleSysCircleListByPlayerId = 10022;
	public static String urlfindMyRootCircles="/system/hola/rootCircles/findMyRootCircles";
	public static int findMyRootCircles = 10023;
	public static String urlrootCircle="/system/hola/rootCircle/";
	public static int rootCircle = 10024;
	public static String urlfindTensionList="/system/hola/roletension/findTensionList";
	public static String urlgloableTensionData="/system/hola/roletensions/gloableTensionData";
	public static int findTensionList = 10025;
	public static int gloableTensionData = 100205;
	/**
	 * This path already carries "?type=0", so any further parameter must be joined with "&".
	 * urlgetzsListMeetting is the same path with type=1.
	 */
	public static String urlgetListMeetting="/system/hola/meetings/findAll?type=0";
	public static int getListMeetting = 10026;
	public static String urlgetListTensionByMeetingId="/system/hola/roletension/getListTensionByMeetingId";
	public static int getListTensionByMeetingId = 10027;
	public static String urlgetCirclesDynamicByCircleId="/system/sysCircle/getCirclesDynamicByCircleId/";
	public static int getCirclesDynamicByCircleId = 10028;
	public static String urlgetHistoryListMeetting="/system/hola/meetings/getHistoryListMeetting";
	public static int getHistoryListMeetting = 10029;
	public static String urldeleteCirclesDynamicById="/system/sysCircle/deleteCirclesDynamicById/";
	public static int deleteCirclesDynamicById = 10030;
	public static String urlgetCirclesMoreDynamicByMore="/system/sysCircle/getCirclesMoreDynamicByMore";
	public static int getCirclesMoreDynamicByMore = 10031;
	public static String urladdCirclesDynamic="/system/sysCircle/addCirclesDynamic";
	public static int addCirclesDynamic = 10032;
	public static String urlgetzsListMeetting="/system/hola/meetings/findAll?type=1";
	public static String urlreplyCirclesDynamic="/system/sysCircle/replyCirclesDynamic";
	public static int replyCirclesDynamic = 10033;
	public static String urlfindMyRoleSysCircleList="/system/player/findMyRoleSysCircleList";
	public static int findMyRoleSysCircleList = 10034;
	public static String urluploadHeadimg="/hola/gmPlayer/";
	public static int uploadHeadimg = 10035;
	public static String urluploadaffix="/player/affix";
	public static String urluploadaffixhola="/hola/affix";
	/**
	 * uploadaffixhola and uploadaffix are separate codes for the two affix paths above, which
	 * differ only in their first segment.
	 */
	public static int uploadaffixhola = 1003006;
	public static int uploadaffix = 10036;
	/**
	 * Points at an HTML page rather than an API route, and the circle id is appended directly
	 * after "circleId=".
	 */
	public static String urlzzujiegou="/openpage/circle.html?circleId=";
	public static int zzujiegou = 10037;
	public static String urlmeetingrecordfindTensionList="/system/hola/tensionPropesals/findTensionList";
	public static String urlfindTensionProposalList="/system/hola/tensionPropesals/app/findTensionProposalList";
	public static int meetingrecordfindTensionList = 10038;
	public static String urlgetAllCirclesDynamic="/system/sysCircle/getAllCirclesDynamic/";
	public static String urlgetAllPlayersDynamic="/system/sysCircle/getAllPlayersDynamic";
	public static int getAllCirclesDynamic = 10039;
	public static int getAllCirclesDynamic2 = 1003009;
	public static String urlgmAndroidVersion="/manager/getGmAndroidVersion";
	public static int gmAndroidVersion = 10040;
	public static String urlupdatePassword="/updatePassword";
	public static int updatePassword = 10041;
	public static String urlgetMyDynamicAll="/system/sysCircle/getMyDynamicAll";
	public static int getMyDynamicAll = 10042;

	public static String urlgetFileName="/manager/affix/";
	public static int getFileName = 10043;
	public static String urlapp="/hola/app/index.html";
	public static String urldeleteroletension="/system/hola/roletension/";
	public static int deleteroletension = 10044;
	public static String urlroledetile="/hola/circleinfo2/";
	public static int roledetile = 10045;
	public static String urlgetMeetting="/system/hola/meetings/getListMeetting";
	public static int getMeetting = 10046;
	public static String urlendMeeting="/system/hola/meeting/";
	public static int endMeeting = 10047;
	public static String urlgetDynamicCount="/hola/dynamic/getDynamicCount";
	public static int getDynamicCount = 10048;
	/**
	 * "/system/player/sysCircle/" is also the text of urlgetxuanjusysCircle, urlclrolesysCircle
	 * and urlfindsysCircle. Their codes 10049, 10056, 10059 and 10063 differ.
	 */
	public static String urlgetcirclerole="/system/player/sysCircle/";
	public static int getcirclerole = 10049;
	public static String urlupdateDynamicTimestamp="/hola/dynamic/updateDynamicTimestamp";
	public static int updateDynamicTimestamp = 10050;
	public static String urlmeeting="/system/hola/meeting";
	public static int meeting = 10051;
	public static String urltensiondetail="/system/hola/roletension/get/";
	public static int tensiondetail = 10052;
	public static String urlmeetingdetail="/system/hola/meeting/";
	public static int meetingdetail = 10053;

	public static String urlsetMeetingId="/system/hola/roletensions/setMeetingId";
	public static int setMeetingId = 10054;

	public static String urlgetCirclePlayerData="/system/hola/rootCircle/getCirclePlayerData";
	public static int getCirclePlayerData = 10055;

	/**
	 * There is no request code here; the group id is appended after "groupId=".
	 */
	public static String urlgetChartlogo="/system/sysCircle/getCircleImgByHuanxinGroupId?groupId=";

	public static String urlgetxuanjusysCircle="/system/player/sysCircle/";
	public static int getxuanjusysCircle = 10056;

	public static String urlfindCirclePersonForElect="/system/player/findCirclePersonForElect/";
	public static int findCirclePersonForElect = 10057;

	public static String urlfindListzlaction="/system/hola/tensionPropesals/findList";
	public static int findListzlaction = 10058;
	public static int findListzlaction2 = 100508;

	public static String urlclrolesysCircle="/system/player/sysCircle/";
	public static int clrolesysCircle = 10059;

	public static String urlclfindByCircleId="/system/hola/rolePolicy/findByCircleId/";
	public static int clfindByCircleId = 10060;

	public static String urlgxlyfindByList="/system/hola/rolecontent/findByList?";
	public static int gxlyfindByList = 10061;

	public static String urltensionPropesal="/system/hola/tensionPropesal";
	public static int tensionPropesal = 10062;

	public static String urlfindsysCircle="/system/player/sysCircle/";
	public static int findsysCircle = 10063;

	public static String urlcysysCircle="/system/sysCircle/";
	public static int cysysCircle = 10064;

	public static String urlprocessCards="/system/hola/processCards/";
	public static int processCards = 10065;

	public static String urlrejectCards="/system/hola/rejectCards/";
	public static int rejectCards = 10066;

	public static String urlsysCircle="/system/player/findMySysCircleAndRoleList";
	public static int sysCircle = 10067;

	/**
	 * This path already holds one full query parameter and ends in "parentGroupId=", so the group
	 * id is appended directly.
	 */
	public static String urlfindMyRoles="/system/hola/sysCircles/findMyRoles?isCircle=1&parentGroupId=";
	public static int findMyRoles = 10068;

	public static String urladdRoleAction="/system/hola/addRoleAction";
	public static int addRoleAction = 10069;

	public static String urlfindRoleActionList="/system/hola/findRoleActionList/";
	public static int findRoleActionList = 10070;

	public static String urldeleteRoleAction="/system/hola/deleteRoleAction/";
	public static int deleteRoleAction = 10071;

	public static String urldeletetensionPropesal="/system/hola/tensionPropesal/";
	public static int deletetensionPropesal = 10072;

	public static String urldeletemeetting="/system/hola/meetting/";
	public static int deletemeetting = 10073;

	public static String urlopenmeetting="/system/hola/meeting/";
	public static int openmeetting = 10074;

	/**
	 * There is no request code here, and the text duplicates urlcysysCircle.
	 */
	public static String urlselectzhixingzhe="/system/sysCircle/";

	public static String urladdact="/hola/myact/act";
	public static int addact = 10075;

	public static String urlfindMyAct="/hola/myact/findMyActByPage";
	public static int findMyAct = 10076;

	public static String urldeleteAct="/hola/myact/deleteAct/";
	public static int deleteAct = 10077;

	public static String urlupdateStatusAct="/hola/myact/updateStatus/";
	public static int updateStatusAct = 10078;

	public static String urllistMyRoleAction="/hola/roleActions/listMyRoleAction";
	public static int listMyRoleAction = 10079;

	public static String urlgettafeedback="/hola/templatenorms/feedback";
	public static int gettafeedback = 10080;

	public static String urlcommitFeedback="/hola/feedbackEvaluate/commitFeedback";
	public static int commitFeedback = 10081;

	public static String urlgetFeedback="/hola/feedbackEvaluate/getFeedback/page";
	public static int getFeedback = 10082;

	public static String urldeleteFeedback="/hola/feedbackEvaluate/deleteFeedback";
	public static int deleteFeedback = 10083;

	public static String urlgetInviteFeedback="/hola/inviteFeedback/getInviteFeedback/page";
	public static int getInviteFeedback = 10084;

	public static String urlcommitInviteFeedback="/hola/inviteFeedback/commitInviteFeedback";
	public static int commitInviteFeedback = 10085;

	public static String urlfindEvaluateeTotalInfo="/hola/findEvaluateeTotalInfo?evaluateeId=";
	public static int findEvaluateeTotalInfo = 10086;

	public static String urlxzfindList="/hola/userToMedal/findList";
	public static int xzfindList = 10087;
	public static int xzfindList11 = 100807;

	public static String urlgetToken="/hola/medalType/getToken";
	public static int getToken = 10088;
	public static int xzfindList2 = 10089;

	public static String urldeletesUserToMedal="/hola/userToMedal/deletesUserToMedal?badgeId=";
	public static int deletesUserToMedal = 10090;

	/**
	 * Unlike the "%s" templates further down, this path has fixed segments and takes no arguments.
	 */
	public static String urlfindByCircleId="/hola/projects/12/1/findByCircleId";
	public static int findByCircleId = 10091;

	public static String urlweixin="/otherlogin/app/weixin/";
	public static int weixin = 10092;

	public static String urluserToMedal="/hola/userToMedal";
	public static int userToMedal = 10093;

	public static String urlprojects="/hola/projects/";
	public static int projects = 10094;

	public static String urlgetAllMedelList="/hola/userToMedal/getAllMedelList";
	public static int getAllMedelList = 10095;

	public static String urlfindRecruits="/hola/recruits/findRecruits";
	public static String urlfindExpectRoles="/hola/expectedRoles/findExpectRoles";
	public static int findRecruits = 10096;

	public static String urltags="/hola/tags?type=1";
	public static int tags = 10097;

	public static String urlrecruit="/hola/recruit/";
	public static int recruit = 10098;

	public static String urlfindCircleRecruits="/hola/recruits/findCircleRecruits";
	public static int findCircleRecruits = 10099;

	public static String urlrecruitzp="/hola/recruit";
	public static int recruitzp = 10100;

	public static String urlrecruitclosezp="/hola/recruit/";
	public static int recruitclosezp = 10101;

	public static String urlzpopentype="/hola/sysCircle/";
	public static int zpopentype = 10102;

	public static String urlgetMyAllRoleTime="/hola/timebank/getMyAllRoleTime";
	public static int getMyAllRoleTime = 10103;

	public static String urlgetMyWorkLoad="/hola/timebank/getMyWorkLoad";
	public static int getMyWorkLoad = 10104;

	public static String urlworkload="/hola/timebank/updateMyWorkLoad?workload=";
	public static int workload = 10105;

	public static String urlupdateMyAllRoleTime="/hola/timebank/updateMyAllRoleTime";
	public static int updateMyAllRoleTime = 10106;

	public static String urlgetMyTimeBankHistory="/hola/timebank/getMyTimeBankHistory?";
	public static int getMyTimeBankHistory = 10107;

	public static String urllistMyProjects="/hola/projects/listMyProjects";
	public static int listMyProjects = 10108;

	public static String urlgmProject="/hola/gmProject/";
	public static int gmProject = 10109;

	public static String urlgmProjectGroup="/hola/gmProjectGroup";
	public static int gmProjectGroup = 10110;

	public static String urlgmProjectTask="/hola/gmProject/gmProjectTask";
	public static int gmProjectTask = 10111;

	public static String urlproject="/hola/project";
	public static int project = 10112;
	public static int editproject = 101102;

	public static String urlgetMembersAndNoMembers="/hola/projectMembers/getMembersAndNoMembers?projectId=";
	public static int getMembersAndNoMembers = 10113;

	public static String urlprojectMember="/hola/projectMember";
	public static String urlprojectMemberadd="/hola/projectMembers/batchAdd";
	public static int projectMember = 10114;

	public static String urlgmProjectTaskdetail="/hola/projectTask/";
	public static int gmProjectTaskdetail = 10115;

	public static String urlgmProjectlcb="/hola/gmProject/";
	public static int gmProjectlcb = 10116;
	public static String urlprojectMembers="/hola/projectMembers/";
	public static int projectMembers = 10117;

	public static String urlgmProjectEditTask="/hola/gmProjectTask/";
	public static int gmProjectEditTask = 10118;
	public static int gmProjectEditTask2 = 1011008;

	public static String urlgmProjectTaskdelcy="/hola/gmProjectTask/";
	public static int gmProjectTaskdelcy = 10119;

	/**
	 * gmProjectTaskaddcy has no path field; urlgmProjectTaskdelcy's text is the only one in the
	 * sequence around it.
	 */
	public static int gmProjectTaskaddcy = 10120;

	public static String urlgmProjectTaskmove="/hola/gmProjectTasks/move";
	public static int gmProjectTaskmove = 10121;

	public static String urldelgmProjectTag="/hola/gmProjectTag/";
	public static int delgmProjectTag = 10122;

	public static String urlprojectTaskCheck="/hola/projectTaskCheck/";
	public static int projectTaskCheck = 10124;

	public static String urladdziTaskprojectTaskCheck="/hola/projectTaskCheck";
	public static int addziTaskprojectTaskCheck = 10125;

	public static String urlgmProjecttag="/hola/gmProject/";
	public static int gmProjecttag = 10126;

	public static String urlsaveTag="/hola/gmProjectTaskTag/";
	public static int saveTag = 10127;
	public static int saveTag2 = 1010027;

	public static String urlprojectColumn="/hola/projectColumn";
	public static int projectColumn = 10128;

	public static String urladdgmProjectTask="/hola/gmProjectTask";
	public static int addgmProjectTask = 10129;

	public static String urldeletegmProjectTask="/hola/gmProjectTask/";
	public static int deletegmProjectTask = 10130;

	public static String urlcommentslist="/hola/comments/list/";
	public static int commentslist = 10131;

	/**
	 * urlcomment and urlcommentzan are the same text; only codes 10132 and 10133 distinguish the
	 * two requests.
	 */
	public static String urlcomment="/hola/comment";
	public static int comment = 10132;

	public static String urlcommentzan="/hola/comment";
	public static int commentzan = 10133;

	public static String urlcommentcancelzan="/hola/comments/";
	public static int commentcancelzan = 10134;

	public static String urlmoveFree="/hola/gmProjectTasks/moveFree?";
	public static int moveFree = 10135;

	public static String urlstickylcb="/hola/projectGroup/";
	public static int stickylcb = 10136;

	public static String urldeletelcb="/hola/gmProjectGroup/";
	public static int deletelcb = 10137;

	public static String urlplanMeetings="/hola/planMeetings";
	public static int planMeetings = 10138;

	/**
	 * The code for this path is planMeetings2, declared just below; there is no field named
	 * addplanMeeting.
	 */
	public static String urladdplanMeeting="/hola/planMeeting";
	public static int planMeetings2 = 10139;

	public static String urldelplanMeeting="/hola/planMeeting/";
	public static int delplanMeeting = 10140;

	public static String urlregister="/register.html";
	/**
	 * Paths containing "%s" or "%d" are String.format templates. urltensionPropesalshare2 is the
	 * same path without the trailing id slot.
	 */
	public static String urltensionPropesalshare="/system/hola/tensionPropesal/%s";
	public static String urltensionPropesalshare2="/system/hola/tensionPropesal";
	public static int tensionPropesalshare = 10141;
	/**
	 * This template and the next share one path but take their arguments in opposite order: here
	 * the meeting id comes first, there the player id comes first. Passing arguments in the wrong
	 * order swaps the two query values silently.
	 */
	public static String urlnotefindList="/hola/meettingNote/findList?meettingId=%s&queryPlayerId=%s";
	public static int notefindList = 10142;
	public static String urlmeettingNotefindList="/hola/meettingNote/findList?playerId=%s&meettingId=%s";
	public static int meettingNotefindList = 10143;
	public static String urleditaddmeettingNote="/hola/meettingNote";
	public static int editaddmeettingNote = 10144;
	public static String urlfindAll="/system/hola/meetings/findAll";
	public static int findAll = 10145;
	public static String urlcircleroleinfo="/system/hola/sysCircles/findMyRoles";
	public static int circleroleinfo = 10146;

	/**
	 * Both slots are path segments, so the two arguments fill them in call order.
	 */
	public static String urlcheckIsCore="/system/player/checkIsCore/%s/%s";
	public static int checkIsCore = 10147;

	/**
	 * number and size use %s, so String.format accepts any object here and inserts its toString.
	 */
	public static String urlsysNotifys="/hola/sysNotifys/0?number=%s&size=%s";
	public static int sysNotifys = 10148;
	public static String urlsysNotifysDetail="/hola/sysNotify/%s/read";
	public static int sysNotifysDetail = 10149;
	/**
	 * These three templates mix one %s with two %d slots. %d accepts only integral values such as
	 * Integer or Long; a String throws IllegalFormatConversionException. Example:
	 * String.format(urldoingTask, "7", 0, 20) gives
	 * "/hola/projectTasks/7/doingTask?number=0&size=20".
	 */
	public static String urldoingTask="/hola/projectTasks/%s/doingTask?number=%d&size=%d";
	public static String urltoDoTask="/hola/projectTasks/%s/toDoTask?number=%d&size=%d";
	public static String urldoneTask="/hola/projectTasks/%s/doneTask?number=%d&size=%d";
	public static int doingTask = 10150;
	public static String urlallMyProjects="/hola/projects/allMyProjects";
	public static int allMyProjects = 10151;
	/**
	 * This template takes five arguments in order: an id, name, projectId, then integral number
	 * and size. String.format inserts name as given, so any URL encoding it needs must be done
	 * before formatting.
	 */
	public static String urlmyTask="/hola/projectTasks/%s/myTask?name=%s&projectId=%s&number=%d&size=%d";
	/**
	 * The two templates differ only in their final segment, 1 versus 2, and they pair with codes
	 * 10152 and 1015201.
	 */
	public static String urlfindRoleActionListjcx="/system/hola/findRoleActionList/%s/1/1";
	public static String urlfindRoleActionListzb="/system/hola/findRoleActionList/%s/1/2";
	public static int findRoleActionListjcx = 10152;
	public static int findRoleActionListzb = 1015201;
	public static String urlcheckgetRoleAction="/system/hola/getRoleAction/%s";
	public static int checkgetRoleAction = 10153;
	/**
	 * Two alternative templates share the single code meetingprojects. Both take the circle id as
	 * their only argument.
	 */
	public static String urlmeetingprojects="/hola/projects/%s/2/findByCircleId";
	public static String urlmeetingprojects2="/hola/app/listCirlceProject?circleId=%s";
	public static int meetingprojects = 10154;
	/**
	 * All three slots are %s, taking the project id, page number and page size in that order.
	 */
	public static String urlHealthStatusRecords="/hola/app/projectHealthStatusRecords/findByProject?projectId=%s&number=%s&size=%s";
	public static int healthStatusRecords = 10155;
	public static String urladdHealthStatus="/hola/app/projectHealthStatusRecord";
	public static int addHealthStatus = 10156;

	/**
	 * These are APN name prefixes compared by getApnType. PREFERRED_APN_URI is the telephony
	 * content-provider row for the preferred access point.
	 */
	private static String CTWAP = "ctwap";
	private static String G3WAP = "3gwap";
	private static String CMWAP = "cmwap";
	private static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");


	/**
	 * Returns TelephonyManager.getDeviceId() unchanged. The platform requires phone-state
	 * permission for this call.
	 */
	public static String getAppuuid(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String appuuid = tm.getDeviceId();
		return appuuid;
	}


	/**
	 * Reads versionName from the app's own PackageInfo. If the package lookup throws
	 * NameNotFoundException, it prints the stack trace and returns null.
	 */
	public static String getVersionName(Context ctx) {
		String versionName = null;
		PackageManager packageManager = ctx.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					ctx.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Converts the integer versionCode to its decimal string by concatenating it with "", so 12
	 * becomes "12".
	 */
	public static String getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo.versionCode + "";
		return version;
	}

	/**
	 * Builds an intent that opens the device's wireless settings screen.
	 */
	@SuppressWarnings("deprecation")
	public static Intent getNetSetting() {
		Intent intent = null;
		// Before API level 8 the intent targets the settings component explicitly. From level 8 on
		// it uses the platform's ACTION_WIRELESS_SETTINGS action.
		if (android.os.Build.VERSION.SDK_INT < 8) {
			// The "/" action given to the constructor is replaced by the VIEW action set a few
			// lines below.
			intent = new Intent("/");
			ComponentName cm = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(cm);
			intent.setAction("android.intent.action.VIEW");
		} else {
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		}
		return intent;
	}

	/**
	 * The result is plain concatenation, with no slash added or removed; see fixedtDomain for how
	 * the pieces join.
	 */
	public static String getURL(String url) {
		return fixedtDomain + url;
	}

	public static String getImgUrl(String id) {
		String url = fixedtDomain + urlphoto + id + "/photo";
		return url;
	}

	/**
	 * Despite the parameter name, id is treated as a path suffix and appended directly to the
	 * domain with no separator added.
	 */
	public static String getImgUrlMsg(String id) {
		String url = fixedtDomain + id;
		return url;
	}

	/**
	 * Only MEDIA_MOUNTED counts as present; a read-only mount or any other storage state returns
	 * false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100. JPEG has no alpha channel, so any transparency is
	 * lost in the returned bytes.
	 */
	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			// Flushing and closing a ByteArrayOutputStream do nothing, and toByteArray still works
			// after close, which is why the bytes are read afterwards.
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] result = out.toByteArray();

		return result;
	}

	/**
	 * Formats the current time in the device's default time zone as a 19-character "yyyy-MM-dd
	 * HH:mm:ss" string with a 24-hour clock.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getSystemTime() {
		Date date = new Date(System.currentTimeMillis());
		// A new SimpleDateFormat is built on every call; that class is not thread-safe, so one
		// instance is never shared between callers.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String systemDateTime = dateFormat.format(date);
		return systemDateTime;
	}

	/**
	 * Returns true only when the preferred APN's name starts with the ctwap or cmwap prefix, and
	 * false otherwise, including when the query returns no row.
	 */
	public static boolean getApnType(Context context) {
		boolean apntype = false;
		final Cursor c = context.getContentResolver().query(PREFERRED_APN_URI,
				null, null, null, null);
		try {
			// Only the first row of the preferred-APN query is examined.
			if (c.moveToFirst()) {
				final String user = c.getString(c.getColumnIndex("apn"));
				// startsWith is case-sensitive, so "cmwap:x" matches but "CMWAP" does not.
				if (user != null && (user.startsWith(CTWAP) || user.startsWith(CMWAP))) {
					apntype = true;
				}
			}
		} finally {
			c.close();
		}
		return apntype;
	}

	/**
	 * matches requires the whole string to fit the pattern. "007" returns true, while "", "-1" and
	 * "1.5" return false; a null argument throws NullPointerException.
	 */
	public static boolean isNumber(String str) {
		return str.matches("[0-9]+");
	}

	/**
	 * Only ASCII letters qualify, so accented or non-Latin letters, digits and the empty string
	 * all return false.
	 */
	public static boolean isLetter(String str) {
		return str.matches("[a-zA-Z]+");
	}


	/**
	 * Returns the MD5 digest of input as a 32-character lowercase hex string. Any exception,
	 * including a NullPointerException from a null input, is printed and yields null.
	 */
	public static final String MD5(String input) {
		String result = null;
		char hexDigits[] = {
				'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
				'd', 'e', 'f' };
		try {
			// getBytes uses the platform default charset, which is UTF-8 on Android. The same text
			// could hash differently on a JVM whose default charset differs.
			byte[] btInput = input.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			// Each digest byte becomes two hex characters, so the 16-byte MD5 output fills a
			// 32-character array.
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// A negative byte is sign-extended when promoted to int, so the mask is needed
				// after the shift. For 0xA3, byte0 >>> 4 gives 0x0FFFFFFA, and & 0xf leaves 10,
				// which is 'a'. The next line's low nibble 3 gives '3', so the byte becomes "a3".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			result = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}
