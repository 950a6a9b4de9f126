/*
 * Holds shared constants for the chat screens: numeric chat types, the extra keys for chat type
 * and user id, and the message attribute keys for calls, mentions and big expressions.
 */
package com.hyphenate.chatuidemo.ui;

public class EaseConstant {
    /**
     * The three chat types are the distinct ints 1 to 3, so a stored value can be checked against
     * these constants.
     */
    public static final int CHATTYPE_SINGLE = 1;			//消息类型，单聊
	public static final int CHATTYPE_GROUP = 2;				//消息类型，群聊
	public static final int CHATTYPE_CHATROOM = 3;			//消息类型，聊天室
	
	/**
	 * Code that writes these extras and code that reads them must use the same key strings.
	 */
	public static final String EXTRA_CHAT_TYPE = "chatType";//聊天类型的标记
	public static final String EXTRA_USER_ID = "userId";	//聊天用户id的标记
    //显示的聊天内容标记
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    //at相关标记
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    //大表情
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID ="em_expression_id";

}
