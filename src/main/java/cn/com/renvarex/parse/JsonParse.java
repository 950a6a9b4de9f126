/*
 * Turns a server reply held in a Jresp into a Commonality result, and picks the decoding by
 * comparing an integer response type with constants in Static. toJsonParse first tries to build an
 * org.json JSONObject from the message, except for six types. It then runs the one branch that
 * matches the type. Many branches copy the "r" status object into code and desc, and many also map
 * the "d" payload into model beans, either by hand through org.json or by passing the text to
 * fastjson. In many branches a code of 2 makes the result carry login_status in place of data.
 * getMyCheckItem is a helper used by the three findRoleActionList branches to fill one slot of a
 * CheckItemListType, and JsonParse itself is kept as one lazily created shared instance.
 */
package cn.com.renvarex.parse;

import cn.com.renvarex.mvc.model.AllXunZhangBean;
import cn.com.renvarex.mvc.model.CheckItemListBean;
import cn.com.renvarex.mvc.model.CheckItemListType;
import cn.com.renvarex.mvc.model.ChengYuanDataModel;
import cn.com.renvarex.mvc.model.CircleActionModel;
import cn.com.renvarex.mvc.model.CircleAllCYBean;
import cn.com.renvarex.mvc.model.CircleChengYuanDetailModel;
import cn.com.renvarex.mvc.model.CircleChengYuanListBean;
import cn.com.renvarex.mvc.model.CircleListBean;
import cn.com.renvarex.mvc.model.CircleListModel;
import cn.com.renvarex.mvc.model.CircleRoleBean;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuBean;
import cn.com.renvarex.mvc.model.CircleZengCeZhiDuModel;
import cn.com.renvarex.mvc.model.Commonality;
import cn.com.renvarex.mvc.model.FaBuZhaoPinModel;
import cn.com.renvarex.mvc.model.GaveTaFeedbackBean;
import cn.com.renvarex.mvc.model.GiveTaFeedBackItemInfoBean;
import cn.com.renvarex.mvc.model.HealthStatusListBean;
import cn.com.renvarex.mvc.model.LoginReturn;
import cn.com.renvarex.mvc.model.LoginReturnModel;
import cn.com.renvarex.mvc.model.MeetingDetailBean;
import cn.com.renvarex.mvc.model.MeetingListBean;
import cn.com.renvarex.mvc.model.MeetingListModel;
import cn.com.renvarex.mvc.model.MessageBean;
import cn.com.renvarex.mvc.model.MyActionListModel;
import cn.com.renvarex.mvc.model.MyAllCheckItemModel;
import cn.com.renvarex.mvc.model.MyCircleBeanModel;
import cn.com.renvarex.mvc.model.MyZhangLiBeanModel;
import cn.com.renvarex.mvc.model.MyZhangLlListModel;
import cn.com.renvarex.mvc.model.MyZhangLlPushModel;
import cn.com.renvarex.mvc.model.NoteRecordBean;
import cn.com.renvarex.mvc.model.NumberBean;
import cn.com.renvarex.mvc.model.PeopleInfoBean;
import cn.com.renvarex.mvc.model.PingLunListBean;
import cn.com.renvarex.mvc.model.PlanMeetingListBean;
import cn.com.renvarex.mvc.model.ProjectChengYuanListBean;
import cn.com.renvarex.mvc.model.ProjectInfoBean;
import cn.com.renvarex.mvc.model.ProjectInfoSuccessBean;
import cn.com.renvarex.mvc.model.ProjectListModel;
import cn.com.renvarex.mvc.model.ProjectTaskBean;
import cn.com.renvarex.mvc.model.RoleInfoBean;
import cn.com.renvarex.mvc.model.RoleListModel;
import cn.com.renvarex.mvc.model.RoleSCTagBean;
import cn.com.renvarex.mvc.model.RoleShiChangDetailBean;
import cn.com.renvarex.mvc.model.RootSysCircleBean;
import cn.com.renvarex.mvc.model.SysCircles;
import cn.com.renvarex.mvc.model.TagsListBean;
import cn.com.renvarex.mvc.model.TaskListBean;
import cn.com.renvarex.mvc.model.TaskLogBean;
import cn.com.renvarex.mvc.model.TaskProjectBean;
import cn.com.renvarex.mvc.model.TimeChangeRecordBean;
import cn.com.renvarex.mvc.model.TimeYinHangListBean;
import cn.com.renvarex.mvc.model.UploadFileModel;
import cn.com.renvarex.mvc.model.VersionBeanModel;
import cn.com.renvarex.mvc.model.XuanJuBeanModel;
import cn.com.renvarex.mvc.model.XunZhangListBean;
import cn.com.renvarex.mvc.model.YingYongZhangLiModel;
import cn.com.renvarex.mvc.model.ZHFeedBackDetailModel;
import cn.com.renvarex.mvc.model.ZSMeetingRecordDetailModel;
import cn.com.renvarex.mvc.model.ZhaoPinModel;
import cn.com.renvarex.mvc.model.millStonesBean;
import cn.com.renvarex.tcpip.Jresp;
import cn.com.renvarex.util.Static;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the singleton field the class holds no state. Every call to toJsonParse builds a new
 * Commonality and a new set of parser objects, so one instance can decode any number of replies
 * one after another without results mixing.
 */
public class JsonParse {

    /**
     * Holds the single shared instance. It stays null until the first getInstance call creates it,
     * and after that it is never reset.
     */
    private static JsonParse jsonParse = null;

    /**
     * The method is synchronized, so two threads calling at the same moment cannot both see null
     * and each build an instance. Every later call returns the object made by the first call.
     */
    public static synchronized  JsonParse getInstance() {
        if (jsonParse == null) {
            jsonParse = new JsonParse();
        }
        return jsonParse;
    }

    /**
     * Returns a filled Commonality, or null. Null comes back when the message does not parse as
     * the branch expects (a JSONException is caught at the bottom and printed), when fastjson or a
     * hand-built mapping throws inside a branch's inner try, or when typeId matches no branch. In
     * branches that test the code, a code other than 1 or 2 also gives null, because those
     * branches fall out of the chain to the final return. Callers must check for null before
     * reading any field.
     */
    public Object toJsonParse(Jresp jresp, int typeId) {
        try {
            // Only the userinfo branch reads jsonObj. Every other branch that needs an object
            // parses the message again into its own local jsonObj1, so the eager parse acts mainly
            // as a shape check.
            JSONObject jsonObj = null;
            // Six response types skip this eager parse. getFeedback, getInviteFeedback and
            // xzfindList2 parse the whole message as a JSON array further down. Building a
            // JSONObject from such a message would throw JSONException, and the outer catch would
            // return null before their branch ran. xzfindList and xzfindList11 build their own
            // JSONObject later, and getFileName reads the message as plain text. Every other type
            // needs a message that parses as a JSON object, or the method returns null right here.
            if (typeId != Static.getFeedback  && typeId != Static.getInviteFeedback && typeId != Static.xzfindList && typeId != Static.xzfindList2 && typeId != Static.xzfindList11 && typeId != Static.getFileName) {
                jsonObj = new JSONObject(jresp.message);
            }
            // A new result object is made for each call. Each branch sets only the fields it knows
            // about, so fields belonging to other reply types keep whatever the Commonality
            // constructor gives them.
            Commonality commonality = new Commonality();
            // Login reply. The status comes from "r". On success fastjson also maps the whole
            // message onto LoginReturnModel, and the result of its getD is what gets stored.
            if (typeId == Static.userlogin) {
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");

                commonality.setCode(r_info.getInt("code"));
                // desc is read only when code is not 1, so a success reply may leave it out. A
                // failure reply without desc makes getString throw JSONException, and the outer
                // catch turns the whole call into null.
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    // fastjson parses the raw text again instead of reusing jsonObj1. Any failure
                    // in that mapping returns null rather than a result that has code set but no
                    // login data.
                    commonality.setLoginReturn(JSON.parseObject(jresp.message, LoginReturnModel.class).getD());
                } catch (Exception e) {

                    return null;
                }
                return commonality;
            } else if (typeId == Static.weixin){
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");

                commonality.setCode(r_info.getInt("code"));
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    commonality.setLoginReturn(JSON.parseObject(jresp.message, LoginReturnModel.class).getD());
                } catch (Exception e) {

                    return null;
                }
                return commonality;
            } else if (typeId == Static.findAll){
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    // Flattens one level of nesting. A "d" of [[{a},{b}]] is turned into text, and
                    // the double brackets become single ones, giving [{a},{b}]. fastjson then
                    // reads that as a plain list of MeetingListBean.
                    String jsoninfo = jsonObj1.getJSONArray("d").toString().replace("[[", "[").replace("]]", "]");
                    List<MeetingListBean> response = JSON.parseArray(jsoninfo, MeetingListBean.class);
                    commonality.setMeetingListBean(response);
                } catch (Exception e) {

                    return null;
                }
                return commonality;
            }else if (typeId == Static.circleroleinfo){
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    // A "d" shaped like [[{...}]] becomes [{...}], so each object maps directly
                    // onto one CircleRoleBean instead of fastjson meeting an inner array.
                    String jsoninfo = jsonObj1.getJSONArray("d").toString().replace("[[", "[").replace("]]", "]");
                    List<CircleRoleBean> response = JSON.parseArray(jsoninfo, CircleRoleBean.class);
                    commonality.setCircleRoleBean(response);
                } catch (Exception e) {

                    return null;
                }
                return commonality;
            } else if (typeId == Static.sysNotifys){
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    // "d" must be an array whose first element is an object with a "content"
                    // array. An empty "d" makes getJSONObject(0) throw, and the catch returns
                    // null.
                    JSONArray d_info = jsonObj1.getJSONArray("d");
                    JSONObject con_info = d_info.getJSONObject(0);
                    String info = con_info.getJSONArray("content").toString();
                    List<MessageBean> response = JSON.parseArray(info,MessageBean.class);
                    commonality.setMessageBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;
            } else if (typeId == Static.checkIsCore){
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    // The serialised "d" array is searched for "false" before "true". So an array
                    // holding both words gives "false", and one holding neither leaves desc as set
                    // above, which is unset when code is 1.
                    String json_d = jsonObj1.getJSONArray("d").toString();
                    if (json_d.contains("false")) {
                        commonality.setDesc("false");
                    } else  if (json_d.contains("true")) {
                        commonality.setDesc("true");
                    }
                } catch (Exception e) {
                    return null;
                }
                return commonality;
            } else if (typeId == Static.gmPlayer){
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                // The serialised "r" is searched for the key name before getString, because
                // getString would throw on a missing key and end the call in null.
                if (r_info.toString().contains("weixinname")) {
                    commonality.setWeixinname(r_info.getString("weixinname"));
                }
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    JSONObject donject = jsonObj1.getJSONObject("d");
                    // The basicInfo entry is read as a string and handed to fastjson, which maps
                    // it onto a single LoginReturn.
                    String basicInfo = donject.getString("basicInfo");
                    LoginReturn response = JSON.parseObject(basicInfo,LoginReturn.class);
                    commonality.setLoginReturnbean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;
            }else if (typeId == Static.gmPlayer1){
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                if (r_info.toString().contains("weixinname")) {
                    commonality.setWeixinname(r_info.getString("weixinname"));
                }

                // workload follows the same rule as weixinname: copied only when its name appears
                // in the text of "r", so a reply without it still succeeds.
                if (r_info.toString().contains("workload")) {
                    commonality.setWorkload(r_info.getString("workload"));
                }
                if (r_info.getInt("code") != 1) {
                    commonality.setDesc(r_info.getString("desc"));
                }

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    String basicInfo =  jsonObj1.getJSONObject("d").toString();
                    PeopleInfoBean response = JSON.parseObject(basicInfo,PeopleInfoBean.class);
                    commonality.setPeopleInfoBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;
            }else if (typeId == Static.userinfo){
                // The text re-serialised from jsonObj is passed to fastjson, not the raw message,
                // so the whole top-level object becomes one LoginReturn.
                String str = "" + jsonObj;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    LoginReturn lr = JSON.parseObject(str, LoginReturn.class);
                    commonality.setLoginReturnbean(lr);
                } catch (Exception e) {

                    return null;
                }
                return commonality;
            } else if (typeId == Static.findAsideMyRoleSysCircleListByPlayerId) {

                // 查找我的侧栏的圈子 成员
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    // "d" must be an array whose first element is itself the array of records.
                    // Each record must be a JSON object, or the cast throws and the catch returns
                    // null.
                    JSONArray donject = jsonObj1.getJSONArray("d");
                    JSONArray objectinfo = donject.getJSONArray(0);
                    List<CircleChengYuanListBean> list = new ArrayList<CircleChengYuanListBean>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleChengYuanListBean listbean = new CircleChengYuanListBean();
                        JSONObject temp = (JSONObject) objectinfo.get(i);

                        // All seven keys are required. getString throws on a missing key, and one
                        // bad record makes the whole branch return null instead of skipping that
                        // record.
                        listbean.setIsCricle(temp.getString("isCricle"));
                        listbean.setFlag(temp.getString("flag"));

                        listbean.setRolename(temp.getString("rolename"));
                        listbean.setRoleid(temp.getString("roleid"));
                        listbean.setName(temp.getString("name"));

                        listbean.setPurpose(temp.getString("purpose"));
                        listbean.setParentCircleId(temp.getString("parentCircleId"));
                        listbean.setRoletype(temp.getString("roletype"));

                        list.add(listbean);
                    }
                    commonality.setCircleChengYuanList(list);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.findMySysCircleList) {

                // Only codes 1 and 2 give a result here. Any other code leaves this branch without
                // a return, and the method ends with null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {

                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // Same two-level "d" layout as the side-panel branch above: the first
                        // element of "d" is the array of circle records.
                        JSONArray donject = jsonObj1.getJSONArray("d");
                        JSONArray objectinfo = donject.getJSONArray(0);
                        List<CircleListBean> list = new ArrayList<CircleListBean>();
                        for (int i = 0; i < objectinfo.length(); i++) {
                            CircleListBean listbean = new CircleListBean();
                            JSONObject temp = (JSONObject) objectinfo.get(i);
                            listbean.setId(temp.getString("id"));
                            listbean.setName(temp.getString("name"));
                            if (temp.getString("purpose") != null) {
                                listbean.setPurpose(temp.getString("purpose"));
                            }
                            if (temp.getString("affixId") != null) {
                                listbean.setAffixId(temp.getString("affixId"));
                            }
                            // Each circle record carries a nested sysCircles array. It is copied
                            // one level deep into SysCircles beans holding id, name and playerIds,
                            // and a record without sysCircles throws, giving null.
                            JSONArray sysCircles = temp.getJSONArray("sysCircles");
                            List<SysCircles> syslist = new ArrayList<SysCircles>();
                            for (int j = 0; j < sysCircles.length(); j++) {
                                SysCircles sysbean = new SysCircles();
                                JSONObject temp2 = (JSONObject) sysCircles.get(j);
                                sysbean.setId(temp2.getString("id"));
                                sysbean.setName(temp2.getString("name"));
                                sysbean.setPlayerIds(temp2.getString("playerIds"));

                                syslist.add(sysbean);
                            }
                            listbean.setSysCircles(syslist);

                            list.add(listbean);
                        }
                        commonality.setCircleListBean(list);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {

                    // A code of 2 needs login_status in "r". Without it, getString throws and the
                    // outer catch returns null. Many later branches guard this read with a
                    // contains check.
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }
            } else if (typeId == Static.getCirclePlayerData) {
                // Member data mapped by fastjson after the whole message has been flattened. Only
                // codes 1 and 2 return a result.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    // The flattening runs on the whole raw message: first "[[{" and "}]]", then
                    // any remaining "[[" and "]]". So a "d" of [[{x}]] becomes [{x}], and an empty
                    // [[]] becomes [] by way of "[]]".
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // The flattened text maps onto ChengYuanDataModel, and its getD list is
                        // stored through setCircleChengYuanListBean, the same setter the
                        // findSyscriclePlayerList branch uses.
                        commonality.setCircleChengYuanListBean(JSON.parseObject(str, ChengYuanDataModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {

                    // login_status is copied only when its name appears anywhere in the message.
                    // So a code-2 reply without it still returns a result that holds only code and
                    // desc.
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.commentslist) {
                // Comment list. Code 1 maps "d", code 2 may copy login_status, and any other code
                // ends in null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // "d" here is already a flat array of comment objects, so it is turned
                        // back into text unchanged and handed to fastjson as a list of
                        // PingLunListBean.
                        JSONArray array = jsonObj1.getJSONArray("d");
                        List<PingLunListBean> response = JSON.parseArray(array.toString(), PingLunListBean.class);
                        commonality.setPingLunListBean(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {

                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.planMeetings) {
                // Same structure as commentslist, but the flat "d" array maps onto
                // PlanMeetingListBean.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        JSONArray array = jsonObj1.getJSONArray("d");
                        List<PlanMeetingListBean> response = JSON.parseArray(array.toString(), PlanMeetingListBean.class);
                        commonality.setPlanMeetingListBean(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {

                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.zpopentype) {
                // On code 1 a single value is pulled out of "d" and placed in desc, so desc
                // carries the answer instead of the status text.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // Every bracket is removed from the serialised "d". For example, [true]
                        // becomes true and [2,3] becomes 2,3, while a string element such as ["x"]
                        // keeps its quotes. An empty [] leaves "", and then desc keeps the value
                        // read from "r".
                        String ifopen = jsonObj1.getJSONArray("d").toString().replace("[","").replace("]","");
                        if (!ifopen.equals("")) {
                            commonality.setDesc(ifopen);
                        }
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {

                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.getMyWorkLoad) {
                // Decoded like zpopentype: the content of "d", with its brackets removed, replaces
                // desc on code 1, and a code of 2 copies login_status if it is present.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // A "d" of [12] therefore gives desc "12". The value stays a string, and
                        // the caller must convert it if it needs a number.
                        String ifopen = jsonObj1.getJSONArray("d").toString().replace("[","").replace("]","");
                        if (!ifopen.equals("")) {
                            commonality.setDesc(ifopen);
                        }
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {

                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            }else if (typeId == Static.findSyscriclePlayerList) {
                // Member list for a circle. There is no code check, so even a failure reply must
                // carry the nested "d" array, or the branch returns null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    // The first element of "d" holds the records, as in the side-panel branch.
                    // Here each record supplies member fields, and the list is stored through
                    // setCircleChengYuanListBean.
                    JSONArray donject = jsonObj1.getJSONArray("d");
                    JSONArray objectinfo = donject.getJSONArray(0);
                    List<CircleChengYuanListBean> list = new ArrayList<CircleChengYuanListBean>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleChengYuanListBean listbean = new CircleChengYuanListBean();
                        JSONObject temp = (JSONObject) objectinfo.get(i);
                        // All eight keys are required in every record. One missing key makes
                        // getString throw, and the whole branch returns null.
                        listbean.setIs_core(temp.getString("is_core"));
                        listbean.setPlayerName(temp.getString("playerName"));
                        listbean.setEmail(temp.getString("email"));
                        listbean.setPlayerId(temp.getString("playerId"));
                        listbean.setCan_be_del(temp.getString("can_be_del"));
                        listbean.setImageurl(temp.getString("imageurl"));
                        listbean.setDefaulturl(temp.getString("defaulturl"));
                        listbean.setRoleNames(temp.getString("roleNames"));
                        list.add(listbean);
                    }
                    commonality.setCircleChengYuanListBean(list);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            }else if (typeId == Static.findMySysCircle) {
                // A single circle for the current user, mapped by fastjson after full bracket
                // flattening. A code of 2 requires login_status.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    // Four replacements run on the raw message, so both [[{...}]] and an empty
                    // [[]] become single-level arrays before the text maps onto MyCircleBeanModel.
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setMyCircleBean(JSON.parseObject(str, MyCircleBeanModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findCirclePersonForElect){
                // Decoded like findMySysCircle, but the flattened text maps onto RoleListModel and
                // its getD list is stored as the role list.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {

                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setRoleListBean(JSON.parseObject(str, RoleListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findGmPlayerList){
                // No code check. Each record in the inner array is itself a positional array, not
                // an object.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {

                    JSONArray donject = jsonObj1.getJSONArray("d");

                    JSONArray objectinfo = donject.getJSONArray(0);

                    List<CircleAllCYBean> list = new ArrayList<CircleAllCYBean>();
                    for (int i = 0; i < objectinfo.length(); i++) {

                        CircleAllCYBean rolebean = new CircleAllCYBean();
                        // Entries are read by position: index 0 becomes id and index 1 becomes
                        // name. So [7, "x"] gives id "7" and name "x"; any extra elements are
                        // ignored, and an entry shorter than two elements throws, giving null.
                        JSONArray object = (JSONArray) objectinfo.get(i);

                        rolebean.setId(object.get(0).toString());
                        rolebean.setName(object.get(1).toString());

                        list.add(rolebean);
                    }
                    commonality.setCircleAllCYBean(list);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.cysysCircle) {
                // Role list mapped by fastjson after partial flattening. Only codes 1 and 2 return
                // a result.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    // Only the "[[{" and "}]]" pairs are collapsed here. An empty nested [[]]
                    // therefore stays two levels deep, unlike in the four-step replace used by
                    // getCirclePlayerData.
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setRoleListBean(JSON.parseObject(str, RoleListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.getMembersAndNoMembers){
                // Members and non-members of something chosen by the request, mapped from a flat
                // "d" array into ProjectChengYuanListBean.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                // "d" is read before the code is checked, so even a code-2 reply must carry a "d"
                // array. Without one, JSONException ends the call in null before login_status is
                // read.
                String info = jsonObj1.getJSONArray("d").toString();
                if (r_info.getInt("code") == 1) {
                    String str = "" + info;
                    if (str == "" || "null".equals(str)) {

                        return commonality;
                    }
                    try {
                        List<ProjectChengYuanListBean> response = JSON.parseArray(str, ProjectChengYuanListBean.class);
                        commonality.setProjectChengYuanListBean(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.doingTask){
                // Task log. "d" is required before the code check, as in getMembersAndNoMembers,
                // and maps onto TaskLogBean on code 1.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString();

                if (r_info.getInt("code") == 1) {
                    String str = "" + info;
                    if (str == "" || "null".equals(str)) {

                        return commonality;
                    }
                    try {
                        List<TaskLogBean> response = JSON.parseArray(str, TaskLogBean.class);
                        commonality.setTaskLogBean(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {

                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }


            } else if (typeId == Static.allMyProjects) {
                // Project list. "d" is read and partly flattened before the code is checked.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                // Only "[[{" and "}]]" are collapsed, so [[{p}]] becomes [{p}] while plain nested
                // arrays of other values stay nested.
                String info = "" + (d_info.toString().replace("[[{", "[{").replace("}]]","}]"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + info;
                    if (str == "" || "null".equals(str)) {

                        return commonality;
                    }
                    try {

                        List<TaskProjectBean> response = JSON.parseArray(str, TaskProjectBean.class);
                        commonality.setTaskProjectBean(response);
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {

                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findByList){
                //角色对应的策略
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                // Policy records for a role. There is no code check, and the payload uses the
                // two-level "d" layout with one object per record.
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    JSONArray donject = jsonObj1.getJSONArray("d");
                    JSONArray objectinfo = donject.getJSONArray(0);
                    List<CircleZengCeZhiDuBean> list = new ArrayList<CircleZengCeZhiDuBean>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleZengCeZhiDuBean rolebean = new CircleZengCeZhiDuBean();
                        JSONObject object = (JSONObject) objectinfo.get(i);

                        // Five keys per record are required, including type. A record without any
                        // one of them makes the whole branch return null.
                        rolebean.setId(object.getString("id"));
                        rolebean.setType(object.getString("type"));
                        rolebean.setContent(object.getString("content"));

                        rolebean.setRoleId(object.getString("roleId"));
                        rolebean.setRootCircleId(object.getString("rootCircleId"));

                        list.add(rolebean);
                    }
                    commonality.setCircleZengCeZhiDuBean(list);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            }else if (typeId == Static.findByList2){

                // Same layout as findByList, but type is not read. Records without a type key are
                // accepted here, and the bean's type stays unset.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    JSONArray donject = jsonObj1.getJSONArray("d");
                    JSONArray objectinfo = donject.getJSONArray(0);
                    List<CircleZengCeZhiDuBean> list = new ArrayList<CircleZengCeZhiDuBean>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleZengCeZhiDuBean rolebean = new CircleZengCeZhiDuBean();
                        JSONObject object = (JSONObject) objectinfo.get(i);

                        rolebean.setId(object.getString("id"));
                        rolebean.setContent(object.getString("content"));

                        rolebean.setRoleId(object.getString("roleId"));
                        rolebean.setRootCircleId(object.getString("rootCircleId"));

                        list.add(rolebean);
                    }
                    commonality.setCircleZengCeZhiDuBean(list);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            }else if (typeId == Static.findRolesListByCircleId) {
                // Roles of a circle. There is no code check, the records sit in the first element
                // of "d", and each record is a positional array.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    JSONArray donject = jsonObj1.getJSONArray("d");
                    JSONArray objectinfo = donject.getJSONArray(0);
                    List<CircleRoleBean> list = new ArrayList<CircleRoleBean>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleRoleBean rolebean = new CircleRoleBean();
                        // 每一项是 [id, name, typeid] 形式的数组
                        JSONArray object = (JSONArray) objectinfo.get(i);

                        // typeid comes from index 2, so an entry with fewer than three elements
                        // throws and the branch returns null. Values are turned into strings
                        // whatever their JSON type.
                        rolebean.setId(object.get(0).toString());
                        rolebean.setName(object.get(1).toString());
                        rolebean.setTypeid(object.get(2).toString());

                        list.add(rolebean);
                    }
                    commonality.setCirclerolebean(list);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.findsysCircle) {

                // Decoded like cysysCircle: partial flattening, mapping onto RoleListModel, and a
                // code-2 login_status copied only when its name is present.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {

                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {

                        return commonality;
                    }
                    try {
                        commonality.setRoleListBean(JSON.parseObject(str, RoleListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {

                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.findMyRoles) {
                // Same decoding as findsysCircle. This separate branch lets the type constant
                // select the same RoleListModel mapping.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {

                        return commonality;
                    }
                    try {
                        commonality.setRoleListBean(JSON.parseObject(str, RoleListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {

                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.findRolePolicyListByCircleId) {

                // Policies with their per-role entries. There is no code check, and the records
                // sit in the first element of "d".
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {
                    JSONArray donject = jsonObj1.getJSONArray("d");
                    JSONArray objectinfo = donject.getJSONArray(0);
                    List<CircleZengCeZhiDuModel> list = new ArrayList<CircleZengCeZhiDuModel>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleZengCeZhiDuModel zengCeZhiDubean = new CircleZengCeZhiDuModel();
                        JSONObject object = (JSONObject) objectinfo.get(i);

                        zengCeZhiDubean.setId(object.getString("id"));
                        zengCeZhiDubean.setContent(object.getString("content"));
                        // Two-level mapping. Each policy object must have an rpList array, and
                        // each element of it becomes a CircleZengCeZhiDuBean with seven required
                        // strings, attached to its parent through setRpList.
                        JSONArray rpListinfo = object.getJSONArray("rpList");
                        List<CircleZengCeZhiDuBean> list2 = new ArrayList<CircleZengCeZhiDuBean>();
                        for (int j = 0; j < rpListinfo.length(); j++) {
                            CircleZengCeZhiDuBean zengCeZhiDubean2 = new CircleZengCeZhiDuBean();
                            JSONObject object2 = (JSONObject) rpListinfo.get(j);

                            zengCeZhiDubean2.setHandleContent(object2.getString("handleContent"));
                            zengCeZhiDubean2.setRoleId(object2.getString("roleId"));

                            zengCeZhiDubean2.setTitle(object2.getString("title"));

                            zengCeZhiDubean2.setContent(object2.getString("content"));
                            zengCeZhiDubean2.setRoleContentId(object2.getString("roleContentId"));
                            zengCeZhiDubean2.setLinkUrl(object2.getString("linkUrl"));
                            zengCeZhiDubean2.setRootCircleId(object2.getString("rootCircleId"));
                            list2.add(zengCeZhiDubean2);
                        }
                        zengCeZhiDubean.setRpList(list2);
                        list.add(zengCeZhiDubean);
                    }
                    commonality.setCircleZengCeZhiDuModel(list);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.userToMedal) {

                // Status-only reply. code and desc are both required, nothing else is read, and
                // the result is returned whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.updatePassword) {
                // Another status-only reply. No login_status is looked for, so a code of 2 gives
                // just code and desc.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.commitFeedback) {

                // Acknowledgement reply. Code 1 returns code and desc; code 2 also copies
                // login_status when its name appears in the message; any other code falls through
                // to null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.planMeetings2) {

                // Acknowledgement with the same code 1, code 2 or null outcome as commitFeedback.
                // No payload is read, even if "d" is present.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.delplanMeeting) {

                // Decoded like commitFeedback: status only, with login_status copied for code 2
                // when it is present.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.saveTag) {

                // Acknowledgement reply. desc must be present in "r" even on success, since it is
                // read before the code is tested.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.saveTag2) {

                // Same handling as saveTag; the separate type constant selects identical decoding.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.deleteroletension) {

                // Status-only acknowledgement. Codes other than 1 or 2 make the method return
                // null, so callers cannot tell them apart from a parse failure.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.moveFree) {

                // Acknowledgement decoded like commitFeedback; no data beyond code, desc and
                // possibly login_status is kept.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.stickylcb) {

                // Same code 1, code 2 or null pattern as the other acknowledgement branches.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }
            } else if (typeId == Static.sysNotifysDetail) {

                // Only the status of the detail reply is kept. Any payload in "d" is ignored by
                // this branch.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.deletelcb) {

                // Acknowledgement reply with the usual code 1 and code 2 handling and null for
                // other codes.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.tensionPropesalshare) {

                // Acknowledgement reply, differing from the others only in how code 2 is handled.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    } else {
                        // Unlike the other code-2 branches, a missing login_status is stored as an
                        // empty string instead of being left unset, so callers here always find a
                        // non-null value after code 2.
                        commonality.setLogin_status("");
                    }
                    return commonality;
                }

            } else if (typeId == Static.notefindList) {

                // Note list. No "r" is read, so code and desc stay unset, and the message must be
                // an object with a "content" array.
                JSONObject jsonObj1 = new JSONObject(jresp.message);

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    // A mapping failure here, including a missing "content", is caught and
                    // dropped. The Commonality comes back without a note list instead of null,
                    // unlike most branches.
                    List<NoteRecordBean> response = JSON.parseArray(jsonObj1.getJSONArray("content").toString(), NoteRecordBean.class);
                    commonality.setNoteRecordBean(response);
                } catch (Exception e) {

                }
                return commonality;

            } else if (typeId == Static.meettingNotefindList) {

                // Same decoding as notefindList: "content" maps onto NoteRecordBean, and failures
                // leave the list unset rather than returning null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<NoteRecordBean> response = JSON.parseArray(jsonObj1.getJSONArray("content").toString(), NoteRecordBean.class);
                    commonality.setNoteRecordBean(response);
                } catch (Exception e) {

                }
                return commonality;

            } else if (typeId == Static.projectMember) {

                // Acknowledgement reply with the code 1, code 2 or null pattern; no member data is
                // read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.deleteFeedback) {

                // Status-only acknowledgement, handled like commitFeedback.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.editaddmeettingNote) {
                // Acknowledgement for a note edit or add; only the status fields are kept.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.deleteAct) {

                // Acknowledgement reply. As in the others, desc is required, and login_status is
                // optional for code 2.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.updateStatusAct) {

                // Status-only acknowledgement using the shared code 1 and code 2 pattern.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.updateMyAllRoleTime) {

                // Acknowledgement reply; the role time values themselves are not read back from
                // the reply.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.addRoleAction) {
                // Status-only acknowledgement. Any code other than 1 or 2 ends in null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.commitInviteFeedback) {

                // Acknowledgement decoded like commitFeedback.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.comment) {

                // Status-only acknowledgement using the shared pattern.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.commentzan) {

                // Acknowledgement reply; only code, desc and possibly login_status reach the
                // caller.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.commentcancelzan) {

                // Same handling as commentzan.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.recruitzp) {

                // Status-only acknowledgement; code 2 copies login_status only when it appears.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.recruitclosezp) {

                // Same handling as recruitzp.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.setMeetingId) {

                // Acknowledgement reply; no meeting data is read from it.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.processCards) {

                // Status-only acknowledgement with the code 1, code 2 or null pattern.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.rejectCards) {

                // Same handling as processCards.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.meeting) {

                // Acknowledgement reply. A reply whose "r" lacks code or desc ends in null through
                // the outer catch.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.addact) {

                // Status-only acknowledgement using the shared pattern.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }
            } else if (typeId == Static.deletemeetting) {

                // Acknowledgement reply handled like commitFeedback.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }
            } else if (typeId == Static.openmeetting) {

                // Acknowledgement reply; only the status is kept.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.getcirclerole) {
                // Role list mapped by fastjson after the full four-step flattening, so an empty
                // [[]] becomes [] as well.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // The flattened text maps onto RoleListModel, and its getD list is stored.
                        // A mapping failure returns null.
                        commonality.setRoleListBean(JSON.parseObject(str, RoleListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.clfindByCircleId) {
                // Policy list mapped by fastjson from the fully flattened message, for codes 1 and
                // 2 only.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // Unlike findByList, which builds the beans by hand from org.json, this
                        // branch lets fastjson fill CircleZengCeZhiDuBean through
                        // CircleZengCeZhiDuModel's getD.
                        commonality.setCircleZengCeZhiDuBean(JSON.parseObject(str, CircleZengCeZhiDuModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.endMeeting) {
                // Acknowledgement reply with the shared code 1, code 2 or null outcome.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.projectTaskCheck) {
                // Status-only acknowledgement.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.addziTaskprojectTaskCheck) {
                // Status-only acknowledgement, handled like projectTaskCheck.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.getDynamicCount) {
                // A count reply. "d" is read before the code check, so every reply, code 2
                // included, must carry a "d" array.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                if (r_info.getInt("code") == 1) {
                    // On code 1 the brackets are stripped from the serialised "d" and the rest is
                    // stored in desc, so [5] gives "5" and [2,3] gives "2,3".
                    String str = "" + d_info;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    commonality.setDesc(str.replace("[", "").replace("]", ""));
                    return commonality;

                } else if (r_info.getInt("code") == 2) {

                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.addSysCircleGmPlayerJoin) {

                // Status-only reply returned whatever the code; login_status is never read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.removeSysCircleGmPlayer) {

                // Same handling as addSysCircleGmPlayerJoin.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.addroletension) {

                // Acknowledgement reply with the code 1, code 2 or null pattern.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.tensionPropesal) {

                // Acknowledgement reply handled like addroletension.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.deleteRoleAction) {

                // Status-only acknowledgement.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.gmProjectGroup) {

                // Status-only acknowledgement; no group data is read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.deletetensionPropesal) {

                // Acknowledgement reply using the shared pattern.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.project) {
                //创建项目
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                // "d" is required before the code check, so even a code-2 reply without "d" ends
                // in null. On code 1 the flat array maps onto ProjectInfoSuccessBean.
                JSONArray d_info = jsonObj1.getJSONArray("d");
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    String projectinfo = d_info.toString();
                    try {
                        List<ProjectInfoSuccessBean> response = JSON.parseArray(projectinfo, ProjectInfoSuccessBean.class);
                        commonality.setProjectInfoSuccessBeen(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.gmProjectTaskdetail) {
                // Task detail list. "d" is read before the code test, and on code 1 the flat array
                // maps onto TaskListBean.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    String projectinfo = d_info.toString();
                    try {
                        List<TaskListBean> response = JSON.parseArray(projectinfo, TaskListBean.class);
                        commonality.setTaskListBean(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.editproject) {
                // Acknowledgement reply using the shared code 1, code 2 or null pattern.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.gmProjectTaskmove) {

                // Status-only acknowledgement.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.delgmProjectTag) {
                // Acknowledgement reply handled like gmProjectTaskmove.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.gmProjectEditTask) {
                // Status-only acknowledgement.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.gmProjectEditTask2) {
                // Same handling as gmProjectEditTask.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.gmProjectTaskdelcy) {
                // Status-only acknowledgement.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.projectColumn) {
                // Acknowledgement reply; no column data is read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.addgmProjectTask) {
                // Unlike the other task edits, this reply returns data: on code 1 the flat "d"
                // array maps onto TaskListBean, as in gmProjectTaskdetail, and "d" is required
                // before the code check.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    String projectinfo = d_info.toString();
                    try {
                        List<TaskListBean> response = JSON.parseArray(projectinfo, TaskListBean.class);
                        commonality.setTaskListBean(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;
                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.deletegmProjectTask) {
                // Status-only acknowledgement.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.updatePass) {
                // Status-only reply returned whatever the code; login_status is never read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.updatePlayerInfo) {
                // Status-only reply, as in updatePass.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.uploadHeadimg) {
                // Status-only reply; any uploaded file details in the reply are not read here.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.uploadaffixhola) {
                // Upload reply. On code 1 fastjson maps the whole message onto UploadFileModel and
                // stores its getD; on code 2 login_status is required; other codes give null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setUploadFileBean(JSON.parseObject(str, UploadFileModel.class).getD());
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.uploadaffix) {
                // This reply uses a different envelope. status and message live in a handleMsg
                // object, the uploaded id sits at the top level, and code and desc are never set.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("handleMsg");
                String status = r_info.getString("status");
                commonality.setStatus(r_info.getString("status"));
                // id is read only when status is not "0", so a reply with status "0" needs no id.
                // Any other status requires a top-level id string, or the call ends in null.
                if (!status.equals("0")) {
                    commonality.setId(jsonObj1.getString("id"));
                }
                commonality.setMessage(r_info.getString("message"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.getFileName) {

                String str = "" + jresp.message;
                // The message is treated as plain text, the file name itself, and any non-empty
                // text is reported as success with code 1. This type is in the skip list at the
                // top of the method, so the message need not parse as a JSON object to get here.
                if (!str.equals("")) {
                    commonality.setCode(1);
                    commonality.setDesc("获取成功！");
                    commonality.setMessage(str);

                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.sendMessage) {
                // Status-only reply returned whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.updateEmailOrMobileNumber) {
                // Status-only reply, as in sendMessage.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.rootCircle) {
                // Status-only reply; no circle data is read from it.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.deletesUserToMedal) {
                // Status-only reply returned whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.deleteCirclesDynamicById) {
                // Status-only reply, handled like deletesUserToMedal.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.replyCirclesDynamic) {
                // Reply to a dynamic. On code 1 the whole message maps onto CircleActionModel.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setCircleActionBean(JSON.parseObject(str, CircleActionModel.class).getD());
                    } catch (Exception e) {
                        return null;
                    }
                }
                // The return sits outside the code test, so any code other than 1 still returns
                // the Commonality holding just code and desc.
                return commonality;

            } else if (typeId == Static.updateDynamicTimestamp) {
                // Status-only reply returned whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.checkgetRoleAction) {
                // Status-only reply; the result of the check is carried only by code and desc.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.addCirclesDynamic) {
                // Status-only reply returned whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.addHealthStatus) {
                // Status-only reply, as in addCirclesDynamic.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                return commonality;

            } else if (typeId == Static.circleinfo) {
                // Circle info, mapped without checking the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    // fastjson maps the raw message onto CircleListModel and stores its getD as
                    // the circle list, even on a failure reply, provided the text maps.
                    commonality.setCircleListBean(JSON.parseObject(str, CircleListModel.class).getD());
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.getListMeetting) {

                // Meeting list mapped by fastjson after full flattening. There is no code check,
                // so a failure reply still goes through the mapping.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    // The getD part of MeetingListModel is stored, while getMeetting below stores
                    // getContent from the same model.
                    commonality.setMeetingListBean(JSON.parseObject(str, MeetingListModel.class).getD());
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.gmProjecttag){
                // Tag list. "d" is required whatever the code, and it maps onto TagsListBean with
                // no flattening.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                String str = jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<TagsListBean> response = JSON.parseArray(d_info.toString(), TagsListBean.class);
                    commonality.setTagsListBeen(response);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.getMeetting){

                // No "r" is read; the org.json parse only confirms that the message is an object.
                // After full flattening, fastjson reads MeetingListModel's content instead of d.
                JSONObject jsonObj1 = new JSONObject(jresp.message);

                String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    commonality.setMeetingListBean(JSON.parseObject(str, MeetingListModel.class).getContent());
                } catch (Exception e) {

                    return null;
                }
                return commonality;
            } else if (typeId == Static.findMyRoleSysCircleList) {

                // Role list across circles, fully flattened and mapped onto RoleListModel without
                // a code check.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    commonality.setRoleListBean(JSON.parseObject(str, RoleListModel.class).getD());
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            }
            else if (typeId == Static.meetingrecordfindTensionList) {

                // Meeting record detail, fully flattened and mapped onto
                // ZSMeetingRecordDetailModel without a code check.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    commonality.setzSMeetingRecordDetailBean(JSON.parseObject(str, ZSMeetingRecordDetailModel.class).getD());
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            }
            else if (typeId == Static.findListzlaction) {

                // Same model as meetingrecordfindTensionList, but guarded by the code: code 1 maps
                // the data, code 2 requires login_status, and other codes give null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[", "[").replace("]]","]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setzSMeetingRecordDetailBean(JSON.parseObject(str, ZSMeetingRecordDetailModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.listMyRoleAction) {
                // Check item list for the user's roles. Only "[[{" and "}]]" are collapsed before
                // MyAllCheckItemModel maps the text.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setMyAllCheckItemBean(JSON.parseObject(str, MyAllCheckItemModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.gettafeedback) {

                // The whole message maps onto a single GaveTaFeedbackBean. No "r" is read, so code
                // and desc stay unset.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    GaveTaFeedbackBean response = JSON.parseObject(str, GaveTaFeedbackBean.class);
                    commonality.setGaveTaFeedbackBean(response);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.getInviteFeedback) {

                // This type is in the skip list, so the message may be a top-level JSON array,
                // which fastjson reads directly as a list of GaveTaFeedbackBean.
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<GaveTaFeedbackBean> response = JSON.parseArray(str, GaveTaFeedbackBean.class);
                    commonality.setGaveTaFeedbackList(response);
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.getMyTimeBankHistory) {

                // Time bank history. "d" is read before the code check; on code 1 it is partly
                // flattened and mapped onto TimeChangeRecordBean.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        List<TimeChangeRecordBean> response = JSON.parseArray(d_info.toString().replace("[[{", "[{").replace("}]]","}]"), TimeChangeRecordBean.class);
                        commonality.setTimeChangeRecordBean(response);
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findListzlaction2) {

                // Same model as findListzlaction, but only the "[[{" and "}]]" pairs are
                // collapsed, so an empty [[]] is left nested.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setzSMeetingRecordDetailBean(JSON.parseObject(str, ZSMeetingRecordDetailModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.getListTension) {
                // List mapped onto MyZhangLlListModel after partial flattening, for codes 1 and 2
                // only.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setMyZhangLiBean(JSON.parseObject(str, MyZhangLlListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findMyAct) {
                // Action list mapped onto MyActionListModel after partial flattening; code 2
                // requires login_status.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setMyActionBean(JSON.parseObject(str, MyActionListModel.class).getD());
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.tensiondetail) {
                // Detail reply with no bracket flattening. The raw message maps onto
                // MyZhangLlPushModel, and its getD is stored through setMyZhangLiBean2.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setMyZhangLiBean2(JSON.parseObject(str, MyZhangLlPushModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.meetingdetail) {
                // Meeting detail mapped from the raw message onto MeetingListModel's d, without
                // flattening, unlike getListMeetting.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setMeetingListBean(JSON.parseObject(str, MeetingListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findTensionList) {
                // Decoded exactly like getListTension: partial flattening, then
                // MyZhangLlListModel.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setMyZhangLiBean(JSON.parseObject(str, MyZhangLlListModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.gmAndroidVersion) {
                // Version reply. After partial flattening the text maps onto VersionBeanModel, and
                // its getD is stored for the caller to read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setVersionBean(JSON.parseObject(str, VersionBeanModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.gloableTensionData) {
                // Mapped onto YingYongZhangLiModel from the raw message. For code 2, login_status
                // is copied only when present.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setYingYongZhangLiBean(JSON.parseObject(str, YingYongZhangLiModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.findEvaluateeTotalInfo) {

                // Feedback totals mapped onto ZHFeedBackDetailModel from the raw message, with the
                // same code 1, code 2 or null outcome.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setzHFeedBackDetailBean(JSON.parseObject(str, ZHFeedBackDetailModel.class).getD());
                    } catch (Exception e) {

                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else if (typeId == Static.getListTensionByMeetingId) {
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                // The meeting comes from "r", not "d", and is required. It maps onto
                // MeetingDetailBean before the list is read, and any failure there returns null at
                // once.
                String meeting = r_info.getString("meeting");

                try {
                    MeetingDetailBean response = JSON.parseObject(meeting, MeetingDetailBean.class);
                    commonality.setMeetingDetailBean(response);
                } catch (Exception e) {
                    return null;
                }


                // Besides the usual pair, an empty nested "[[]]" is collapsed to "[]". With no
                // code check, the list is mapped onto MyZhangLiBeanModel whatever the status.
                String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]").replace("[[]]","[]");
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    commonality.setMyZhangLiBean2(JSON.parseObject(str, MyZhangLiBeanModel.class).getD());
                } catch (Exception e) {

                    return null;
                }
                return commonality;

            } else if (typeId == Static.roledetile) {
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                // The first element of "d" is taken before the code check, so an empty "d" throws
                // and returns null even for a code-2 reply.
                String info = d_info.get(0).toString();
                if (r_info.getInt("code") == 1) {
                    String str = "" + info;
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        // That first element maps onto a single RoleInfoBean; any further elements
                        // of "d" are ignored.
                        RoleInfoBean response = JSON.parseObject(str, RoleInfoBean.class);
                        commonality.setRoleInfoBean(response);
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.listMyProjects) {

                // Project list. The records sit in the "content" array of the first element of
                // "d", and there is no code check.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                JSONObject con_info = d_info.getJSONObject(0);
                String info = con_info.getJSONArray("content").toString();
                // Keys starting with a dollar sign are renamed by text replacement, "$members" to
                // "members" and "$millStones" to "millStones", so they match plain property names
                // when fastjson maps ProjectListModel.
                String str = "" + info.replace("$members", "members").replace("$millStones", "millStones");
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {

                    List<ProjectListModel> response = JSON.parseArray(str, ProjectListModel.class);
                    commonality.setProjectListModel(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.xzfindList) {

                // The eager parse was skipped for this type, but the message is still parsed as an
                // object here. Its "content" array maps onto XunZhangListBean, and no status is
                // read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                String info = jsonObj1.getJSONArray("content").toString();
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<XunZhangListBean> response = JSON.parseArray(str, XunZhangListBean.class);
                    commonality.setXunZhangListBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.gmProjectlcb) {
                // Flat "d" array mapped onto millStonesBean. "d" is required whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString();
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<millStonesBean> response = JSON.parseArray(str, millStonesBean.class);
                    commonality.setMillStonesBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.projectMembers) {
                // Flat "d" array mapped onto NumberBean, with no code check.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString();
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<NumberBean> response = JSON.parseArray(str, NumberBean.class);
                    commonality.setNumberBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.getAllMedelList) {
                // No "r" is read. The partly flattened "d" array maps onto XunZhangListBean, the
                // same list field the xzfindList branches fill.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<XunZhangListBean> response = JSON.parseArray(str, XunZhangListBean.class);
                    commonality.setXunZhangListBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.gmProject) {
                // Project info list. "d" is partly flattened and mapped whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<ProjectInfoBean> response = JSON.parseArray(str, ProjectInfoBean.class);
                    commonality.setProjectInfoBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.gmProjectTask) {
                // Task list. "d" is partly flattened and mapped onto ProjectTaskBean whatever the
                // code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<ProjectTaskBean> response = JSON.parseArray(str, ProjectTaskBean.class);
                    commonality.setProjectTaskBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.findRecruits) {
                // "d" maps onto a list of ZhaoPinModel, but only the first element's content is
                // kept.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<ZhaoPinModel> response = JSON.parseArray(str, ZhaoPinModel.class);
                    // An empty list makes get(0) throw IndexOutOfBoundsException, which the catch
                    // of Exception turns into a null result.
                    commonality.setRoleShiChangListBean(response.get(0).getContent());
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.tags) {
                // Tag list. "d" is partly flattened and mapped onto RoleSCTagBean whatever the
                // code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<RoleSCTagBean> response = JSON.parseArray(str, RoleSCTagBean.class);
                    commonality.setRoleSCTagBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.recruit) {
                // Partly flattened "d" mapped onto RoleShiChangDetailBean, with no code check.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<RoleShiChangDetailBean> response = JSON.parseArray(str, RoleShiChangDetailBean.class);
                    commonality.setRoleShiChangDetailBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.findCircleRecruits) {

                // Like findRecruits, the list is FaBuZhaoPinModel and only the first element's
                // content is stored. An empty list gives null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<FaBuZhaoPinModel> response = JSON.parseArray(str, FaBuZhaoPinModel.class);
                    commonality.setZhaoPinListBean(response.get(0).getContent());
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.getMyAllRoleTime) {
                // Partly flattened "d" mapped onto TimeYinHangListBean whatever the code.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                String info = jsonObj1.getJSONArray("d").toString().replace("[[{", "[{").replace("}]]","}]");
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<TimeYinHangListBean> response = JSON.parseArray(str, TimeYinHangListBean.class);
                    commonality.setTimeYinHangListBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.xzfindList11) {

                // Decoded exactly like xzfindList: the object's "content" array maps onto
                // XunZhangListBean, and no status is read.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                String info = jsonObj1.getJSONArray("content").toString();
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<XunZhangListBean> response = JSON.parseArray(str, XunZhangListBean.class);
                    commonality.setXunZhangListBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.meetingprojects) {

                // No "r" is read. The list sits in the "content" array of the first element of
                // "d", as in sysNotifys.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                // These org.json reads sit outside the inner try, so a missing "d" or an empty one
                // throws JSONException straight to the outer catch. The result is null either way.
                JSONArray d_info = jsonObj1.getJSONArray("d");
                JSONObject objectinfo = d_info.getJSONObject(0);
                // 得到是会议# 所有会议
                String info = objectinfo.getJSONArray("content").toString();
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<MeetingListBean> response = JSON.parseArray(str, MeetingListBean.class);
                    commonality.setMeetingProjectListBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;
            } else if (typeId == Static.healthStatusRecords) {
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                JSONArray d_info = jsonObj1.getJSONArray("d");
                JSONObject objectinfo = d_info.getJSONObject(0);
                String info = objectinfo.getJSONArray("content").toString();
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<HealthStatusListBean> response = JSON.parseArray(str, HealthStatusListBean.class);
                    commonality.setHealthStatusListBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;
            } else if (typeId == Static.xzfindList2) {
                String info = jresp.message.toString();
                String str = "" + info;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<XunZhangListBean> response = JSON.parseArray(str, XunZhangListBean.class);
                    commonality.setXunZhangListBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.getAllCirclesDynamic) {
                // The reply must contain an "s" object as well as "r", or getJSONObject throws and
                // the call returns null.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject s_info = jsonObj1.getJSONObject("s");
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    // Every double bracket in the whole message is collapsed before the text maps
                    // onto CircleActionModel. Codes other than 1 return just code and desc.
                    String str = "" + jresp.message.replace("[[", "[").replace("]]", "]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setCircleActionBean(JSON.parseObject(str, CircleActionModel.class).getD());
                    } catch (Exception e) {
                        return null;
                    }

                }
                return commonality;

            } else if (typeId == Static.getAllCirclesDynamic2) {
                // Paged dynamics. Like getAllCirclesDynamic, but on success the more flag from "s"
                // is also copied.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject s_info = jsonObj1.getJSONObject("s");
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[", "[").replace("]]", "]");

                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        CircleActionModel response = JSON.parseObject(str, CircleActionModel.class);

                        commonality.setCircleActionBean(response.getD());
                        // For an empty page the method returns before reading "s", so more stays
                        // unset. A non-empty page needs a more entry in "s", or the catch returns
                        // null.
                        if (response.getD().size()<=0) {
                            return commonality;
                        }
                        commonality.setMore(s_info.getString("more"));

                    } catch (Exception e) {
                        return null;
                    }

                }
                return commonality;

            } else if (typeId == Static.getMyDynamicAll) {
                // Same decoding as getAllCirclesDynamic2: the whole message is collapsed, mapped
                // onto CircleActionModel, and "s".more is copied only for a non-empty page.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject s_info = jsonObj1.getJSONObject("s");
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[", "[").replace("]]", "]");

                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        CircleActionModel response = JSON.parseObject(str, CircleActionModel.class);

                        commonality.setCircleActionBean(response.getD());
                        if (response.getD().size()<=0) {
                            return commonality;
                        }
                        commonality.setMore(s_info.getString("more"));

                    } catch (Exception e) {
                        return null;
                    }

                }
                return commonality;
            } else if (typeId == Static.findMyRootCircles) {

                // Root circles. There is no code check, and the records sit in the first element
                // of "d".
                JSONObject jsonObj1 = new JSONObject(jresp.message);

                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {

                    return commonality;
                }
                try {

                    JSONArray donject = jsonObj1.getJSONArray("d");
                    JSONArray objectinfo = donject.getJSONArray(0);
                    List<CircleListBean> list = new ArrayList<CircleListBean>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleListBean myzhangli = new CircleListBean();
                        JSONObject object = (JSONObject) objectinfo.get(i);
                        myzhangli.setId(object.getString("id"));
                        myzhangli.setCircleRootId(object.getString("circleRootId"));
                        myzhangli.setGmServiceAreaId(object.getString("gmServiceAreaId"));
                        myzhangli.setCreateDate(object.getString("createDate"));
                        myzhangli.setCurrent(object.getString("current"));
                        myzhangli.setServiceAreaName(object.getString("serviceAreaName"));
                        // Each record must contain a nested rootSysCircle object whose id, name
                        // and extendf1 are copied into a RootSysCircleBean. All six outer keys are
                        // required too.
                        JSONObject role = object.getJSONObject("rootSysCircle");
                        RootSysCircleBean myc = new RootSysCircleBean();
                        myc.setId(role.getString("id"));
                        myc.setName(role.getString("name"));
                        myc.setExtendf1(role.getString("extendf1"));
                        myzhangli.setRootSysCircle(myc);

                        list.add(myzhangli);
                    }
                    commonality.setCircleListBean(list);

                } catch (Exception e) {
                    return null;
                }
                return commonality;
            } else if (typeId == Static.getMember) {
                // 获取圈子成员
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                // Circle members. Here "d" is the record array itself, not wrapped in a further
                // array.
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {

                    JSONArray objectinfo = jsonObj1.getJSONArray("d");
                    List<CircleChengYuanDetailModel> list = new ArrayList<CircleChengYuanDetailModel>();
                    for (int i = 0; i < objectinfo.length(); i++) {
                        CircleChengYuanDetailModel rolebean = new CircleChengYuanDetailModel();
                        JSONObject object = (JSONObject) objectinfo.get(i);

                        rolebean.setPlayerName(object.getString("playerName"));
                        rolebean.setPlayerId(object.getString("playerId"));
                        rolebean.setIscore(object.getString("iscore"));
                        rolebean.setImageurl(object.getString("imageurl"));
                        rolebean.setDefaulturl(object.getString("defaulturl"));
                        // rlist is required: getString throws on a missing key before the check
                        // runs. Its entries are positional [id, name, typeid] arrays.
                        if (object.getString("rlist") != null) {
                            JSONArray rlistinfo = object.getJSONArray("rlist");
                            List<CircleRoleBean> list2 = new ArrayList<CircleRoleBean>();
                            for (int j = 0; j < rlistinfo.length(); j++) {
                                CircleRoleBean rlistbean = new CircleRoleBean();
                                JSONArray rlistarray = (JSONArray) rlistinfo.get(j);
                                rlistbean.setId(rlistarray.get(0).toString());
                                rlistbean.setName(rlistarray.get(1).toString());
                                rlistbean.setTypeid(rlistarray.get(2).toString());
                                list2.add(rlistbean);
                            }
                            rolebean.setRlist(list2);
                        }
                        // roles is optional and is found by searching the record's text for the
                        // word. When present, its entries use the same positional three-element
                        // layout as rlist.
                        if (object.toString().contains("roles")) {
                            object.getString("roles");
                            JSONArray rolesinfo = object.getJSONArray("roles");
                            List<CircleRoleBean> list3 = new ArrayList<CircleRoleBean>();

                            for (int j = 0; j < rolesinfo.length(); j++) {
                                CircleRoleBean rolesbean = new CircleRoleBean();
                                JSONArray rolesarray = (JSONArray) rolesinfo.get(j);
                                rolesbean.setId(rolesarray.get(0).toString());
                                rolesbean.setName(rolesarray.get(1).toString());
                                rolesbean.setTypeid(rolesarray.get(2).toString());
                                list3.add(rolesbean);
                            }
                            rolebean.setRoles(list3);
                        }

                        list.add(rolebean);
                    }
                    commonality.setCircleChengYuanDetailModel(list);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.getHistoryListMeetting) {

                // No "r" is read. After partial flattening, fastjson maps MeetingListModel and
                // keeps its content, as getMeetting does.
                JSONObject jsonObj1 = new JSONObject(jresp.message);

                String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    commonality.setMeetingListBean(JSON.parseObject(str, MeetingListModel.class).getContent());
                } catch (Exception e) {
                    return null;
                }
                return commonality;
            } else if (typeId == Static.getxuanjusysCircle) {

                // Election data mapped onto XuanJuBeanModel after partial flattening. Code 2
                // requires login_status.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));

                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]","}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    try {
                        commonality.setXuanJuInfoBean(JSON.parseObject(str, XuanJuBeanModel.class).getD());
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.getFeedback) {
                // In the skip list, so the message is read as a top-level array of
                // GiveTaFeedBackItemInfoBean and no status is set.
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }
                try {
                    List<GiveTaFeedBackItemInfoBean> response = JSON.parseArray(str, GiveTaFeedBackItemInfoBean.class);
                    commonality.setGiveTaFeedBackItemInfoBean(response);
                } catch (Exception e) {
                    return null;
                }
                return commonality;

            } else if (typeId == Static.findRoleActionList) {
                // Check items grouped by slot. On code 1 each element of "d" becomes one
                // CheckItemListType, built by hand rather than by fastjson.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]", "}]");
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }

                    try {

                        JSONArray donject = jsonObj1.getJSONArray("d");

                        List<CheckItemListType> list = new ArrayList<CheckItemListType>();
                        // Keys "1" to "6" are optional. Each is found by searching the object's
                        // text for the quoted key followed by a colon, and the array under each
                        // present key fills one slot through getMyCheckItem. For example, an
                        // element with keys "1" and "3" gets Mr and My filled and the other four
                        // slots left unset.
                        for (int i = 0; i < donject.length(); i++) {
                            CheckItemListType checkItemListType = new CheckItemListType();
                            JSONObject object = (JSONObject) donject.get(i);

                            if (object.toString().contains("\"1\":")) {
                                JSONArray mr_1 = object.getJSONArray("1");
                                // getMyCheckItem fills the passed object and returns it, so
                                // reassigning checkItemListType carries the slots already set on
                                // to the next call.
                                checkItemListType = getMyCheckItem(mr_1, 1, checkItemListType);

                            }

                            if (object.toString().contains("\"2\":")) {
                                JSONArray mz_2 = object.getJSONArray("2");
                                checkItemListType = getMyCheckItem(mz_2, 2, checkItemListType);
                            }

                            if (object.toString().contains("\"3\":")) {
                                JSONArray my_3 = object.getJSONArray("3");
                                checkItemListType = getMyCheckItem(my_3, 3, checkItemListType);
                            }
                            if (object.toString().contains("\"4\":")) {
                                JSONArray mjd_4 = object.getJSONArray("4");
                                checkItemListType = getMyCheckItem(mjd_4, 4, checkItemListType);
                            }

                            if (object.toString().contains("\"5\":")) {
                                JSONArray mbn_5 = object.getJSONArray("5");
                                checkItemListType = getMyCheckItem(mbn_5, 5, checkItemListType);
                            }

                            if (object.toString().contains("\"6\":")) {
                                JSONArray mnd_6 = object.getJSONArray("6");
                                checkItemListType = getMyCheckItem(mnd_6, 6, checkItemListType);
                            }

                            list.add(checkItemListType);
                        }
                        commonality.setCheckItemListType(list);
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findRoleActionListjcx) {

                // Same decoding as findRoleActionList; the separate type constant selects
                // identical slot handling.
                JSONObject jsonObj1 = new JSONObject(jresp.message);

                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]", "}]");

                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }

                    try {

                        JSONArray donject = jsonObj1.getJSONArray("d");

                        List<CheckItemListType> list = new ArrayList<CheckItemListType>();
                        for (int i = 0; i < donject.length(); i++) {
                            CheckItemListType checkItemListType = new CheckItemListType();
                            JSONObject object = (JSONObject) donject.get(i);

                            if (object.toString().contains("\"1\":")) {
                                JSONArray mr_1 = object.getJSONArray("1");
                                checkItemListType = getMyCheckItem(mr_1, 1, checkItemListType);

                            }

                            if (object.toString().contains("\"2\":")) {
                                JSONArray mz_2 = object.getJSONArray("2");
                                checkItemListType = getMyCheckItem(mz_2, 2, checkItemListType);
                            }

                            if (object.toString().contains("\"3\":")) {
                                JSONArray my_3 = object.getJSONArray("3");
                                checkItemListType = getMyCheckItem(my_3, 3, checkItemListType);
                            }
                            if (object.toString().contains("\"4\":")) {
                                JSONArray mjd_4 = object.getJSONArray("4");
                                checkItemListType = getMyCheckItem(mjd_4, 4, checkItemListType);
                            }

                            if (object.toString().contains("\"5\":")) {
                                JSONArray mbn_5 = object.getJSONArray("5");
                                checkItemListType = getMyCheckItem(mbn_5, 5, checkItemListType);
                            }

                            if (object.toString().contains("\"6\":")) {
                                JSONArray mnd_6 = object.getJSONArray("6");
                                checkItemListType = getMyCheckItem(mnd_6, 6, checkItemListType);
                            }

                            list.add(checkItemListType);
                        }
                        commonality.setCheckItemListType(list);
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.findRoleActionListzb) {

                // Same decoding as findRoleActionList and findRoleActionListjcx.
                JSONObject jsonObj1 = new JSONObject(jresp.message);

                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message.replace("[[{", "[{").replace("}]]", "}]");

                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }

                    try {

                        JSONArray donject = jsonObj1.getJSONArray("d");

                        List<CheckItemListType> list = new ArrayList<CheckItemListType>();
                        for (int i = 0; i < donject.length(); i++) {
                            CheckItemListType checkItemListType = new CheckItemListType();
                            JSONObject object = (JSONObject) donject.get(i);

                            if (object.toString().contains("\"1\":")) {
                                JSONArray mr_1 = object.getJSONArray("1");
                                checkItemListType = getMyCheckItem(mr_1, 1, checkItemListType);

                            }

                            if (object.toString().contains("\"2\":")) {
                                JSONArray mz_2 = object.getJSONArray("2");
                                checkItemListType = getMyCheckItem(mz_2, 2, checkItemListType);
                            }

                            if (object.toString().contains("\"3\":")) {
                                JSONArray my_3 = object.getJSONArray("3");
                                checkItemListType = getMyCheckItem(my_3, 3, checkItemListType);
                            }
                            if (object.toString().contains("\"4\":")) {
                                JSONArray mjd_4 = object.getJSONArray("4");
                                checkItemListType = getMyCheckItem(mjd_4, 4, checkItemListType);
                            }

                            if (object.toString().contains("\"5\":")) {
                                JSONArray mbn_5 = object.getJSONArray("5");
                                checkItemListType = getMyCheckItem(mbn_5, 5, checkItemListType);
                            }

                            if (object.toString().contains("\"6\":")) {
                                JSONArray mnd_6 = object.getJSONArray("6");
                                checkItemListType = getMyCheckItem(mnd_6, 6, checkItemListType);
                            }

                            list.add(checkItemListType);
                        }
                        commonality.setCheckItemListType(list);
                    } catch (Exception e) {
                        return null;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    commonality.setLogin_status(r_info.getString("login_status"));
                    return commonality;
                }

            } else if (typeId == Static.getToken) {
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                commonality.setDesc(r_info.getString("desc"));
                String str = "" + jresp.message;
                if (str == "" || "null".equals(str)) {
                    return commonality;
                }

                try {
                    // "d" 依次为 token、地址、链接
                    JSONArray donject = jsonObj1.getJSONArray("d");
                    AllXunZhangBean rolebean = new AllXunZhangBean();

                    // The three values are read by position, so a "d" with fewer than three
                    // elements throws and the branch returns null. Each value is stored as a
                    // string.
                    rolebean.setToken(donject.get(0).toString());
                    rolebean.setTokenip(donject.get(1).toString());
                    rolebean.setTokenurl(donject.get(2).toString());

                    commonality.setAllXunZhangBean(rolebean);
                    return commonality;

                } catch (Exception e) {
                    return null;
                }

            } else if (typeId == Static.workload) {
                // Workload acknowledgement. desc is read only on code 1, so a code-2 reply may
                // leave it out without failing.
                JSONObject jsonObj1 = new JSONObject(jresp.message);
                JSONObject r_info = jsonObj1.getJSONObject("r");
                commonality.setCode(r_info.getInt("code"));
                if (r_info.getInt("code") == 1) {
                    String str = "" + jresp.message;
                    commonality.setDesc(r_info.getString("desc"));
                    if (str == "" || "null".equals(str)) {
                        return commonality;
                    }
                    return commonality;

                } else if (r_info.getInt("code") == 2) {
                    if (jresp.message.contains("login_status")) {
                        commonality.setLogin_status(r_info.getString("login_status"));
                    }
                    return commonality;
                }

            } else {
                // Unknown type ids return null at once, without touching the message further.
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a caught JSONException, and by code-tested branches whose code is neither
        // 1 nor 2.
        return null;
    }

     /**
      * Maps every object in item onto a CheckItemListBean with fourteen required string fields,
      * then stores the list in the slot of checkItemListType picked by type, from 1 for Mr through
      * 6 for Mnd. The object passed in is the one returned. An element missing a field is printed
      * and left out, so the list can be shorter than item. A type outside 1 to 6 builds the list
      * but stores it nowhere.
      */
     public CheckItemListType getMyCheckItem(JSONArray item, int type, CheckItemListType checkItemListType) {
         List<CheckItemListBean> list_info = new ArrayList<>();
         for (int j = 0; j < item.length(); j++) {

             // The try covers one element, so one record that fails to parse is skipped without
             // dropping the records around it.
             try {
                 // A non-object element throws ClassCastException, which this catch does not
                 // handle. It reaches the calling branch's catch of Exception, and that branch
                 // returns null.
                 JSONObject object = (JSONObject) item.get(j);
                 CheckItemListBean item_bean = new CheckItemListBean();
                 item_bean.setId(object.getString("id"));
                 item_bean.setTitle(object.getString("title"));
                 item_bean.setFrequency(object.getString("frequency"));
                 item_bean.setRemark(object.getString("remark"));
                 item_bean.setAlink(object.getString("alink"));
                 item_bean.setStatus(object.getString("status"));
                 item_bean.setRoleId(object.getString("roleId"));
                 item_bean.setDataType(object.getString("dataType"));
                 item_bean.setCircleRootId(object.getString("circleRootId"));
                 item_bean.setCrid(object.getString("crid"));
                 item_bean.setCrname(object.getString("crname"));
                 item_bean.setEditFlag(object.getString("editFlag"));
                 item_bean.setUnitPrice(object.getString("unitPrice"));
                 item_bean.setCreateTime(object.getString("createTime"));
                 list_info.add(item_bean);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }
         // Each slot is replaced, not appended to, so calling twice with the same type keeps only
         // the second list.
         if (type == 1) {
             checkItemListType.setMr(list_info);
         } else if (type == 2) {
             checkItemListType.setMz(list_info);
         } else if (type == 3) {
             checkItemListType.setMy(list_info);
         } else if (type == 4) {
             checkItemListType.setMjd(list_info);
         } else if (type == 5) {
             checkItemListType.setMbn(list_info);
         } else if (type == 6) {
             checkItemListType.setMnd(list_info);
         }
         return checkItemListType;
     }
}
