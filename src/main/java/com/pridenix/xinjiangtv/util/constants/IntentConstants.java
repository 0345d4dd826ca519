/*
 * Gathers string keys and integer codes as shared constants, so that code storing a value and code
 * reading it agree on one spelling or number. The strings are key names, and the ints are request
 * codes, result codes and state numbers, grouped by the section comments. Only this listing ties a
 * name to a value, so several names share one value. Most fields are compile-time constants that
 * get inlined into callers, so changing one means rebuilding those callers.
 */
package com.pridenix.xinjiangtv.util.constants;

public class IntentConstants {
	public static final String ID="id";
	public static final String TYPE="type";
	public static final String DATE="date";
	public static final String TRAIN="train";
	public static final String FLIGHT_MODE = "flightMode";
	public static final String CHECKINPERSON_ACTION = "checkInPerson_action";
	public static final String HOTELQUERYREQUESTARGSVO ="hotelQueryRequestArgsVo";
	public static final String KEYWORD ="keyword";
	public static final String STATE ="state";
	public static final String POSITION ="position";
	public static final String IDS="ids";
	public static final String ROOMCOUNT="roomCount";
	public static final String CHECKINDATE = "checkInDate";
	public static final String  CHECKOUTDATE = "checkOutDate";
	public static final String  CHECKINPERSON = "checkInperson";
	public static final String  HOTELROOMVO = "hotelRoom";
	public static final String RETURNLCDCURRENCY = "returnLcdCurrency";
	public static final String CHECKINCITY = "checkInCity";
	public static final String QUERYHOTELRESULTVO= "queryHotelResult";
	public static final String WNUMBERSTR="wNumberStr";
	public static final String TRAINLIST="trainList";
	public static final String TRAINDETAILLIST="trainDetailList";
	public static final String HOTEL="hotel";
	/**
	 * KEYWORDREQUESTCODE and KEYWORDRETURNCODE take 15 and 16 as a request and result pair.
	 */
	public static final int KEYWORDREQUESTCODE = 15;
	public static final int KEYWORDRETURNCODE = 16;
	/**
	 * Unlike its neighbours this field is not final, so any class can reassign it, the new key is
	 * seen process-wide, and reads of it are not inlined.
	 */
	public static String MESSAGE="message";
	public static final String LCDRATE ="LcdRate";
	public static final String LCDVALUE="lcdValue";
	public static final String TOTALLCDFEE="totalLcdFee";
	public static final String  HOTEL_PIC_LIST = "hotelPicList";
	public static final String PAY_MONEY = "payMoney";
	public static final String  PAY_COIN = "payCoin";
	/**
	 * FDFLIGHTNOCONTENT, START_BACK and END_BACK are mutable static fields that start at 3, false
	 * and false. They act as global state shared by every class that reads them, not as constants.
	 */
	public static int FDFLIGHTNOCONTENT=3;
	public static boolean START_BACK=false;
	public static boolean END_BACK=false;
	/**
	 * The key spelled here is "validateDate", not a form of the field name, so search by value
	 * when tracing its use.
	 */
	public static final String VALIDATE_LOGIN="validateDate";
	//机票
	public static final String DEPARTUREDATE="departureDate";
	
	public static final String SIFTTYPE = "siftType";	//筛选的类别
	public static final String ARRIVALVO = "arrVo";		
	public static final String DEPARTUREVO = "depVo";	
	public static final String AIRLINECODE = "airlineCode";
	public static final String FLIGHTNO="flightNo";	
	public static final String FLIGHT_TICKET="flightTicket";
	public static final String ATTENTIONFDID="attentionFdId";
	/**
	 * SIFTREQUEST and SIFTRESULT, 17 and 18, follow the same request and result pairing as 15 and
	 * 16.
	 */
	public static final int SIFTREQUEST = 17 ;
	public static final int SIFTRESULT = 18 ;
	public static final String TIMEDUERY="timeDuery";  		//出发时间段
	public static final int TIMEPERIOD = 19;
	public static final String GETITINERARYTYPETEMP="getItineraryTypeTemp"; //行程类型
	public static final String STATE_FLAG = "stateFlag";
	public static final String IS_LOAD_FLAG = "isLoadFlag";
	//铁路
	public static final String CITY_SELECT = "citySelect";
	public final static String MAP_TITLE = "mapTitle";
	
	//前一个页面的数据
	public static final String FROM_PAGE = "fromPage";
	public static final String HOTEL_LIST = "hotelList";
	public static final String PASSENGER_LIST = "passengerlist";	//出行人
	public static final String HOTEL_PASSENGER_LIST = "hotelPassengerlist";	//入住人	
	public static final String ADDRESS = "address";	//地址
	public static final String BEAN = "bean";	//对象
	
	//返回的数据
	public static final String CALENDAR = "calendar";
	public static final String ARRIVAL = "arrival";
	public static final String DEPARTURE = "departure";
	public static final String AIRPORT = "airport";
	public static final String AIRPORT_CODE ="airportCode";
	public static final String CALENDAR_TYPE = "calendarType";
	public static final String METRO="metro";	//地铁号
	public static final String AIRPORT_NAME="airportName";	//机场,合并到这
	public static final String FROM_PAGE_REFUND="fromPagerefund";
	public static final String FROM_HOME="fromHome";	//从首页进来
	public static final String POSTADDRESS = "postAddress";
	public static final String POSTINFO = "postInfo";
	/**
	 * Holds the same value "postInfo" as POSTINFO, so both names address one key and storing under
	 * both leaves only the last value.
	 */
	public static final String POST_INFO_ID = "postInfo";
	public static final String CAR_PARAM = "carParam";	//汽车参数 
	public static final String CAR_LIST = "CarList";	//汽车列表
	public static final String CAR_CITY_CODE = "cityCode";	//汽车城市代码
	public static final String CAR_STORE_TYPE = "storeType";	//汽车店铺类别
	public static final String CAR_DATE_TYPE_GET_TIME = "getTime";
	public static final String CAR_DATE_TYPE_RETURN_TIME = "returnTime";
	public static final String CAR_DATE_TYPE_GET_DATE = "getDate";
	public static final String CAR_DATE_TYPE_RETURN_DATE = "returnDate";
	public static final String CAR_GET_SHOP_TIME = "getShopHours";	//取车店铺营业时间
	public static final String CAR_RETURN_SHOP_TIME = "returnShopHours";//还车店铺营业时间
	public static final String CAR_TYPE = "carType";	//汽车类型
	public static final String CAR_CASH_PLEDGE = "cashPledge";	//抵押金
	public static final String CAR_DATE_TIP_MESSAGE = "carDateTipMessage";
	public static final String CAR_STORE = "carStore";//默认门店
	/**
	 * Holds the same value "orderId" as ORDER_ID further down.
	 */
	public static final String CAR_ORDER_ID = "orderId";//汽车订单ID
	
	public static final String FLIGHT_TICKET_RESULT ="FlightTicketResult";
	public static final String PASSENGER = "passenger";
	public static final String PASSENGER_ACTION = "passenger_action";
	public static final String TICKET_PASSENGER_LIST = "ticketPassengerlist";//飞机出行人
	public static final String DEPARTURECODE = "departureCode";// 起飞城市
	public static final String ARRIVALCODE ="arrivalCode";// 到达城市
	/**
	 * ARRIVAL_CODE and DEPARTURE_CODE repeat the values of ARRIVALCODE and DEPARTURECODE, so
	 * either spelling reaches the same key.
	 */
	public static final String ARRIVAL_CODE = "arrivalCode";
	public static final String DEPARTURE_CODE = "departureCode";
	
	//地图页需要的数据
	public static final String Hotel_DEPARTURE_CITY_CODE = "departureCityCode";
	public static final String HOTEL_ID = "hotelId";
	
	/**
	 * The four ints 40, 50, 60 and 70 differ from one another and from every other code in the
	 * class.
	 */
	public static final int ARRIVAL_CITY_CODE = 40;
	public static final int DEPARTURE_CITY_CODE = 50;
	public static final int ARRIVAL_CITY_CAR_CODE = 60;
	public static final int DEPARTURE_CITY_CAR_CODE = 70;
	
	//退票类型
	public final static String HANDLE_TYPE = "handleType";
	//行程类型
	public final static String FLIGHT_TYPE = "flightType";
	//客服电话
	public final static String CONTACTORPHONE = "contactorPhone";
	public static final String PHONE = "phone";
	//是否可以接受服务选项
	public final static String ISACCEPTSERVICE = "isAcceptService";

	//退票 和修改航班
	public final static String TICKET_NUMBER = "ticketNumber";
	public final static String TICKET_STATE_PAY = "ticketStatePay";
	//退票的时候传int
	public final static String TICKET_COUNT = "ticketCount";
	public final static String HANDLE_PASSENGER_FLAG = "handle_passenger_flag";
	
	/**
	 * The key is the generic "flag", unlike its field name, so any other code writing "flag"
	 * directly would share this slot.
	 */
	public final static String TIME_FLAG = "flag"; //时间筛选标识

	public final static String ORDER_DETAIL = "orderDetail";	//订单详情
	public final static String TICKET_FAILURE ="ticketFailure"; 
	public final static String QUERY_CREDIT_CARD_RESULT ="queryCreditCardResult";	//信用卡
	public final static String TICKET_PRICE_INFO_VO = "ticketPriceInfoVo";	//飞机票价信息参数选择
	public static final String TICKTRESERVATIONMODEL = "ticktReservationModel";
	/**
	 * Holds the same value "returnDate" as CAR_DATE_TYPE_RETURN_DATE.
	 */
	public final static  String	RETURN_DATE="returnDate";
	public static final String START_DATE = "startDate";
	//增加登录信息
	public final static String LOGIN_PHONE ="loginPhone";
	
	/**
	 * 请求码
	 */
	//添加乘机人
	public static final int ADD_PASSENGER_REQUEST = 1;
	/**
	 * Request numbers here are not unique across the class. The value 3 is used by
	 * DELETE_PASSENGER_REQUEST, EDIT_TITICK_INFO and POST_ADDRESS_ADD, so code switching on the
	 * number alone handles all three the same way.
	 */
	public static final int UPDATE_PASSENGER_REQUEST = 2;
	//删除乘机人
	public static final int DELETE_PASSENGER_REQUEST = 3;
	//删除预约的飞机票  
	public static final int DELETE_TICKET_RESERVATION_REQUEST = 7;
	//添加乘机人信息
	public static final int EDIT_TITICK_INFO = 3;
	public static final int FEED_BACK = 8;

	/**
	 * 删除订单
	 */
	public static final int DELETE_TICKET_RESERVATION_RESULT = 6;
	/**
	 * The value 11 is also RESERVATION_RESULT.
	 */
	public static final int ORDERPAY_RETURN = 11;
	
	
	//首页关注返回成功码
	public static final int ATTENTION_GO_LOGIN = 4;
	//详情页关注点返回成功码
	public static final int FLIGHTNO_ATTENTION_GO_LOGIN = 5;
	/**
	 * 返回码
	 */
	//添加乘机人
	public final static int ADD_PASSENGER_RESULT = 100;
	/**
	 * Result codes 100, 200 and 300 step by hundreds and do not collide with any request code
	 * above.
	 */
	public final static int UPDATE_PASSENGER_RESULT = 200;
	
	//删除乘机人
	public final static int DELETE_PASSENGER_RESULT = 300;
	
	//汽车填单
	public final static int CAR_STORE_RESULT = 0;
	/**
	 * CAR_STORE_RESULT and AIRPORT_RESULT are both 0, and CAR_DATE_RESULT is 1, which it shares
	 * with FROM_DATE and ADD_PASSENGER_REQUEST.
	 */
	public final static int CAR_DATE_RESULT = 1;
	public final static int AIRPORT_RESULT = 0;
	
	//地址添加
	public final static int POST_ADDRESS_REQUEST = 8;
	public final static int POST_ADDRESS_RESULT = 9;
	public final static int POST_ADDRESS_ADD = 3;
	
	public static final String ISEIDT="isEidt";
	
	public static final int FROM_DATE = 1;
	public static final int TO_DATE = 2;
	
	//城市选择
	public static final int CITY_SELECT_TICKET = 401;
	public static final int CITY_SELECT_HOTEL = 402;
	public static final int CITY_SELECT_CAR = 403;
	public static final int CITY_SELECT_AIRPORT = 404;
	public static final int CITY_SELECT_TRAIN_START = 405;
	public static final int CITY_SELECT_TRAIN_END = 406;
	/**
	 * 405 is repeated here: station selection shares its number with CITY_SELECT_TRAIN_START, so a
	 * check against either constant also matches the other.
	 */
	public static final int CITY_SELECT_STATION = 405;//火车站选择

	/**
	 * Pay types 201 and 202 do not overlap the result codes in the 100s to 300s or the city codes
	 * in the 400s.
	 */
	public static final int PAY_TYPE_CREDIT_CARD = 201;
	public static final int PAY_TYPE_HOTEL_GUARANTEE = 202;
	
	//退票下载
	public final static String ACTIVITY_PUSH = "activityPush";	//推送界面
	public final static String ACTIVITY_RETURN = "activityReturn";//返回的界面
	public final static String ACTIVITY_RETURN_RESULTCODE = "activityReturnResultcode";//返回的界面
	/**
	 * The defined download states are 501, 502, 505 and 506; there are no 503 or 504, so a switch
	 * over these four covers every state listed.
	 */
	public final static int DOWNLOAD_PROCESS_LOADING = 501;//下载中
	public final static int DOWNLOAD_PROCESS_COMPLETE = 502;//下载完成
	public final static int DOWNLOAD_PROCESS_ERROR = 505;//下载错误
	public final static int DOWNLOAD_PROCESS_NO = 506;//不需要下载
	
	
	//订单页用
	public static final int RESERVATION_REQUEST = 10;
	public static final String ORDER_ID = "orderId";
	public static final int RESERVATION_RESULT = 11;
	public static final String PAY_TYPE = "payType";
	
	/**
	 * MENU_PRICE, PRICE_GO_LOGIN and MENU_RESERVATION take 14, 12 and 13, filling the gap between
	 * the order codes and the keyword codes 15 and 16.
	 */
	public static final int MENU_PRICE  = 14;
	public static final int PRICE_GO_LOGIN = 12;
	public static final int MENU_RESERVATION  = 13;
	
	public static final String TIMEOUT_EXIT_VALIDATE_USER_LOGIN = "timeoutExitValidate"; 
	
	public static final String VALIDATE_INTENT_TARGET = "validateIntentTarget";
	/**
	 * The numbers 808 to 810 are not used by anything else here.
	 */
	public static final int FACILITY_SERVICE = 808;	//设施服务
	public static final int USE_HELP = 809;	//使用帮助
	public static final int SERVICE = 810;	//服务
	
	/**
	 * Keys compare as exact strings, so sender and reader must both use this constant rather than
	 * retyping "hotelPicLocatioin".
	 */
	public static final String HOTEL_PIC_LOCATION = "hotelPicLocatioin";//酒店图片所处位置（详情页图片处）
	
	public static final String NO_VIP = "isNotVip";//不是会员
	public static final String SHOW_VIP = "showVip";//显示会员注册页
	
	public static final String IS_FROM_CENTER = "isFromCenter"; //判断是否是从会员中心跳转过来的
	
	//消息界面 传过来的参数
	public static final int KEYWORD_RETURN = 900;
	
	public static final String IS_FILTER = "isFilter";//机票筛选
}
