/*
 * Holds one static exit flag shared across the process, read and set through static accessors.
 */
package cn.com.renvarex.util;

/**
 * 全局状态类
 */
public class UserHelper {


    /**
     * 用来标记是否退出程序
     */
    private static Boolean isExit=false;


    public static Boolean getIsExit(){
        return isExit;
    }
    public static void setIsExit(Boolean isExit){
        UserHelper.isExit = isExit;
    }

}
