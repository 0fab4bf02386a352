package com.ixraro.statistics;

import com.ixraro.statistics.service.SendDataBindServiceManager;
import com.ixraro.statistics.util.SDCardUtils;
import com.ixraro.statistics.util.SystemUtils;

import java.io.File;

/**
 * 存放一些常用的常量
 * 
 */
public class CyouStatisticsConstants {

	/**
	 * 存放共享参数的文件名
	 */
	public static final String SHARED_FILENAME = "logData";

	/**
	 * 日志存储在内存的路径
	 */
	public static String LOG_PATH_MEMORY_DIR = SystemUtils.getInstance(null).getMemoryFilesPath()
			+ File.separator + SendDataBindServiceManager.getLogDirName() + File.separator
			+ "cyouDataSDK" + File.separator + "log";

	/**
	 * 日志存储在sdCard的路径
	 */
	public static String LOG_PATH_SDCARD_DIR = SDCardUtils.getSDcardPath() + File.separator
			+ SendDataBindServiceManager.getLogDirName() + File.separator
			+ "cyouDataSDK" + File.separator + "log";
	/**
	 * 存储日志的文件夹名称ForZip
	 */
	public static String LOG_PATH_FORZIP_DIR_ENDS = "ForZip";   
	/**
	 * 压缩日志文件名称的前缀
	 */
	public static final String ZIP_FILE_START = "MBI001";
	/**
	 * 日志文件后缀名
	 */
	public static final String LOG_FILE_ENDS = ".log";
	
	/**
	 * 压缩文件的后缀名
	 */
	public static final String ZIP_FILE_ENDS = ".zip";

	/**
	 * 记录一天的登入信息
	 */
	public static final String LOGIN = "login.log";
	/**
	 * 记录一天的注册信息
	 */
	public static final String REGISTER = "register.log";
	/**
	 * 记录一天的激活信息
	 */
	public static final String ACTIVE = "active.log";
	/**
	 * 记录一天的充值信息
	 */
	public static final String RECHARGE = "recharge.log";
	/**
	 * 记录一天的升级信息
	 */
	public static final String LEVEL = "level.log";
	/**
	 * 记录一天道具的购买信息
	 */
	public static final String PROPSBUY = "propsbuy.log";
	/**
	 * 记录一天道具的消耗信息
	 */
	public static final String PROPSEXPEND = "propsexpend.log";
	/**
	 * 记录一天的在线信息
	 */
	public static final String ONLINE = "online.log";
	/**
	 * 记录app的启动的信息
	 */
	public static final String START = "start.log";
	
	/**
	 * 记录app的使用的信息
	 */
	public static final String DURATION = "duration.log";
	/**
	 * 各个异常信息的默认值
	 */
	public static final String DEFAULT = "UNKNOWN";
	/**
	 * 区服默认值
	 */
	public static final String DEFAULT_SERVER = "默认分区";
	/**
	 * 角色ID默认值
	 */
	public static final String DEFAULT_ROLEID = "1";
	/**
	 * 角色名称默认值
	 */
	public static final String DEFAULT_ROLENAME = "默认角色";
	/**
	 * 角色等级默认值
	 */
	public static final int DEFAULT_ROLELEVEL = 0;
	/**
	 *sdk的版本号
	 */
	public static final String SDK_VER = "1.0.2";
	/**
	 *重发次数
	 */
	public static final int REQUEST_TIMES = 3;
	/**
	 *发送数据的URL地址
	 */
	public static final String TARGETURL = "http://stats.example/upload";
	
	/**
	 * 创建存放日志的文件夹目录的变量名
	 */
	public static final String SHARED_FILENAME_CREATEDIR = "createDir";
	
	/**
	 * 记录已经创建了激活文件的变量
	 */
	public static final String SHARED_FILENAME_ACTIVE = "active";
	
}
