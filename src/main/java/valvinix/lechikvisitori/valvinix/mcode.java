/*
 * Shared static state and helper routines used across the app: server and key strings, fonts and
 * bitmaps, a single SQLite handle, values copied from the settings table, view animations, Persian
 * date codes, drawer construction, cursor-to-JSON conversion, and record types. _process_globals
 * must run first, because it creates the objects (database, persianDate, stringUtils,
 * listOne/listTwo, firebaseMessage) that the other methods use without checking them.
 * _initdatabase runs next: it places and opens the database file, calls _upgradedatabase, and
 * loads the first TblSetting row into the static setting fields. Writes go through
 * _execsaveupdate, which runs the statement at once inside a resumable sub that then sleeps for 50
 * ms.
 */
package valvinix.lechikvisitori.valvinix;

import adr.stringfunctions.stringfunctions;

import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.student.PersianDate;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.maximussoft.msmaterialdrawer.IconicDrawable;
import com.maximussoft.msmaterialdrawer.MSMaterialDrawer;
import com.maximussoft.msmaterialdrawer.MSMaterialDrawerBuilder;

public class mcode {
	/**
	 * Single eager instance of the module; every helper shown here is static and does not read it.
	 */
	private static mcode mostCurrent = new mcode();
	/**
	 * Reset to false by _process_globals; none of the shown methods sets it to true.
	 */
	public static boolean initialized = false;
	/**
	 * Used as the text of the last drawer item in _builddrawer.
	 */
	public static String logoutTitle = "";
	/**
	 * Set in _process_globals from the number 9000023; _initdatabase writes this text into
	 * TblSetting.FldCode on every start.
	 */
	public static String appCode = "";
	public static String version = "";
	public static String serverAddress = "";
	public static String serverPort = "";
	public static String serverKey = "";
	/**
	 * The wrapper objects from here to wakeState are only created in _process_globals;
	 * _initdatabase later initializes database, firebaseMessage and the lists.
	 */
	public static Phone.PhoneId phoneId = null;
	public static Phone phone = null;
	public static FirebaseNotificationsService.FirebaseMessageWrapper firebaseMessage = null;
	/**
	 * The one SQL connection shared by _rawquery, _execsaveupdate and _upgradedatabase;
	 * _upgradedatabase may close and reopen it.
	 */
	public static SQL database = null;
	public static JSONParser jsonParser = null;
	public static MSMaterialDrawer drawer = null;
	public static RichStringBuilder.RichString richString = null;
	public static PersianDate persianDate = null;
	public static stringfunctions stringFunctions = null;
	public static StringUtils stringUtils = null;
	public static Phone.PhoneWakeState wakeState = null;
	public static int retryCount = 0;
	public static String statusText = "";
	/**
	 * Both drawer labels derive bold typefaces from this font, so it must be loaded before
	 * _builddrawer runs.
	 */
	public static TypefaceWrapper boldFont = null;
	public static TypefaceWrapper regularFont = null;
	public static CanvasWrapper.BitmapWrapper bitmapOne = null;
	public static CanvasWrapper.BitmapWrapper bitmapTwo = null;
	public static CanvasWrapper.BitmapWrapper _imglogo = null;
	public static String keyOne = "";
	public static String keyTwo = "";
	public static String keyThree = "";
	/**
	 * Visitor code and name come from TblSetting in _initdatabase and appear in the drawer header
	 * labels.
	 */
	public static String _c_visitor = "";
	public static String _n_visitor = "";
	public static String _c_m_groohkala = "";
	public static String _c_s_groohkala = "";
	/**
	 * Created in _process_globals and initialized again in _initdatabase, which empties them on
	 * each database start.
	 */
	public static List listOne = null;
	public static List listTwo = null;
	public static String zeroText = "";
	public static String unusedSetting3 = "";
	/**
	 * The fields from here to addressForooshgah hold TblSetting column values exactly as stored
	 * (as strings) once _initdatabase has run; before that they are empty strings.
	 */
	public static String vahedPool = "";
	public static String forooshBishAzMojoodi = "";
	public static String sForoosh = "";
	public static String mobile = "";
	public static String darsadSoud = "";
	public static String unusedSetting1 = "";
	public static String kharidBiashAz = "";
	public static String showMande = "";
	public static String newMoshtari = "";
	/**
	 * A stored "-" is loaded as an empty string, so "-" stands for no text in the table.
	 */
	public static String etelaResani = "";
	public static String signature = "";
	public static String zamanTahvil = "";
	public static String showBedehkaran = "";
	public static String unusedSetting2 = "";
	public static String unusedSetting3b = "";
	public static String unusedSetting4 = "";
	public static String tracker = "";
	public static String sabtGpsShakhs = "";
	public static String showGpsShakhs = "";
	public static String autoRecive = "";
	public static String timeRecive = "";
	public static String dateTimeSend = "";
	public static String dateTimeRecive = "";
	public static String unusedSetting5 = "";
	public static String unusedSetting6 = "";
	public static String unusedSetting7 = "";
	public static String unusedSetting8 = "";
	public static String unusedSetting9 = "";
	public static String unusedSetting10 = "";
	public static String nameForooshgah = "";
	public static String tellForooshgah = "";
	public static String addressForooshgah = "";
	/**
	 * Reset to 0 by _process_globals; no shown method changes it.
	 */
	public static int counterValue = 0;
	/**
	 * Shown as the third header label by _builddrawer; it must be set before the drawer is built
	 * to appear.
	 */
	public static String drawerHeaderText = "";
	/**
	 * Parsed from the text column FldTextSizePdf, which _upgradedatabase creates with the value
	 * '3' on databases that lack it.
	 */
	public static float textSizePdf = 0.0F;
	/**
	 * References to the program's other modules; none of the static methods in this module reads
	 * them.
	 */
	public Common __c = null;
	public dateutils dateUtils = null;
	public main mainModule = null;
	public act_kala _act_kala = null;
	public act_home _act_home = null;
	public act_camera _act_camera = null;
	public act_check _act_check = null;
	public act_checks _act_checks = null;
	public act_donotseferesh _act_donotseferesh = null;
	public act_eshantion _act_eshantion = null;
	public act_hozor _act_hozor = null;
	public act_imageslideshow _act_imageslideshow = null;
	public act_kala_listi _act_kala_listi = null;
	public act_kalapaging _act_kalapaging = null;
	public act_kalawitheshan _act_kalawitheshan = null;
	public act_list_kala _act_list_kala = null;
	public act_mali _act_mali = null;
	public act_mandehesab _act_mandehesab = null;
	public act_megamodir _act_megamodir = null;
	public act_mojodikala _act_mojodikala = null;
	public act_newashkhas _act_newashkhas = null;
	public act_notif _act_notif = null;
	public act_print _act_print = null;
	public act_print_resid _act_print_resid = null;
	public act_profile _act_profile = null;
	public act_rep13 _act_rep13 = null;
	public act_rep14 _act_rep14 = null;
	public act_rep15 _act_rep15 = null;
	public act_rep16 _act_rep16 = null;
	public act_rep21 _act_rep21 = null;
	public act_rep22 _act_rep22 = null;
	public act_rep23 _act_rep23 = null;
	public act_rep24 _act_rep24 = null;
	public act_rep31 _act_rep31 = null;
	public act_rep32 _act_rep32 = null;
	public act_rep33 _act_rep33 = null;
	public act_rep34 _act_rep34 = null;
	public act_rep35 _act_rep35 = null;
	public act_rep36 _act_rep36 = null;
	public act_rep53 _act_rep53 = null;
	public act_rep55 _act_rep55 = null;
	public act_rep61 _act_rep61 = null;
	public act_rep62 _act_rep62 = null;
	public act_rep63 _act_rep63 = null;
	public act_repbedehkaran _act_repbedehkaran = null;
	public act_repbestankaran _act_repbestankaran = null;
	public act_repfactors _act_repfactors = null;
	public act_repforosh _act_repforosh = null;
	public act_repforoshmasiha _act_repforoshmasiha = null;
	public act_repforoshvisitor _act_repforoshvisitor = null;
	public act_repkalaporforosh _act_repkalaporforosh = null;
	public act_repmoeen _act_repmoeen = null;
	public act_repnewmoshtari _act_repnewmoshtari = null;
	public act_reportashkhas _act_reportashkhas = null;
	public act_reportvisitor _act_reportvisitor = null;
	public act_reprizfaktor _act_reprizfaktor = null;
	public act_repwisbacked _act_repwisbacked = null;
	public act_rizfaktor _act_rizfaktor = null;
	public act_sabad _act_sabad = null;
	public act_sabtmarjooii _act_sabtmarjooii = null;
	public act_sabtsefarsh_mantaghe _act_sabtsefarsh_mantaghe = null;
	public act_savelocation _act_savelocation = null;
	public act_selfaktor _act_selfaktor = null;
	public act_send_ticat _act_send_ticat = null;
	public act_senddata _act_senddata = null;
	public act_showforosh _act_showforosh = null;
	public act_showkala _act_showkala = null;
	public act_showlocation _act_showlocation = null;
	public act_showvisitorfactors _act_showvisitorfactors = null;
	public act_showvisitorlocation _act_showvisitorlocation = null;
	public act_ticket_list _act_ticket_list = null;
	public act_visitor_porforosh _act_visitor_porforosh = null;
	public firebasemessaging firebaseMessaging = null;
	public getpicturesoffline picturesOffline = null;
	public imagedownloader imageDownloader = null;
	public mycode myCode = null;
	public service_connection _service_connection = null;
	public service_tracker _service_tracker = null;
	public signaturecapture signatureCapture = null;
	public starter starterModule = null;
	public httputils2service _httputils2service = null;

	/**
	 * A code module has no underlying object, so any request for one fails at once with a
	 * RuntimeException.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Scales the view from full size (1,1) to zero (0,0) about its centre over 300 ms; _v must be
	 * an android View or the cast throws ClassCastException.
	 */
	public static String _hideview(BA ba, Object _v) throws Exception{
		AnimationWrapper _a = null;
		_a = new AnimationWrapper();
		_a.InitializeScaleCenter(ba,"",1,1,0,0,(View) _v);
		_a.setDuration(300);
		_a.Start((View) _v);
		return "";
	}
	/**
	 * Mirror of _hideview: the scale runs from 0,0 to 1,1 about the centre, so the view grows from
	 * nothing to full size in 300 ms.
	 */
	public static String _showview(BA ba, Object _v) throws Exception{
		AnimationWrapper _a = null;
		_a = new AnimationWrapper();
		_a.InitializeScaleCenter(ba,"",0,0,1,1,(View) _v);
		_a.setDuration(300);
		_a.Start((View) _v);
		return "";
	}
	/**
	 * Returns the whole file as a Base64 string, or the literal text "None" when it does not
	 * exist, so callers must test for that exact string.
	 */
	public static String _readfilebase64(BA ba, String _dirfile,String _namefile) throws Exception{
		File.OutputStreamWrapper _outstr = null;
		File.InputStreamWrapper _instr = null;
		byte[] _buffer = null;
		String _strbase64 = "";
		if (File.Exists(_dirfile,_namefile)) {
			_instr = File.OpenInput(_dirfile,_namefile);
			_outstr = new File.OutputStreamWrapper();
			// 1000 is only the starting size of the in-memory buffer; ToBytesArray returns just
			// the bytes that were copied.
			_outstr.InitializeToBytesArray(1000);
			File.Copy2(_instr.getObject(),_outstr.getObject());
			_buffer = _outstr.ToBytesArray();
			_strbase64 = stringUtils.EncodeBase64(_buffer);
			// The file is removed once its contents have been encoded.
			File.Delete(_dirfile,_namefile);
			return _strbase64;
		}else {
			return "None";
		}
	}
	public static String _converttofarsinumber(BA ba, String _textin) throws Exception{
		_textin = _textin.replace("","0");
		_textin = _textin.replace("","1");
		_textin = _textin.replace("","2");
		_textin = _textin.replace("","3");
		_textin = _textin.replace("","4");
		_textin = _textin.replace("","5");
		_textin = _textin.replace("","6");
		_textin = _textin.replace("","7");
		_textin = _textin.replace("","8");
		_textin = _textin.replace("","9");
		return _textin;
	}
	/**
	 * Returns today's Persian date as fixed-width year+month+day: a one-digit month or day gets a
	 * leading zero, so month 3 and day 12 give year+"0312". The fixed width keeps string
	 * comparison in date order for codes whose years have the same length.
	 */
	public static String _getdatecode(BA ba) throws Exception{
		String[] _datesplit = null;
		// The date string is split on "/" and indexed as [0]=year, [1]=month, [2]=day; a string
		// with fewer parts would throw ArrayIndexOutOfBoundsException.
		_datesplit = Regex.Split("/",persianDate.getDate(0,0,0,"/"));
		if (_datesplit[1].length()==1) {
		_datesplit[1] = "0"+_datesplit[1];};
		if (_datesplit[2].length()==1) {
		_datesplit[2] = "0"+_datesplit[2];};
		return (_datesplit[0]+_datesplit[1]+_datesplit[2]);
	}
	/**
	 * Same split and padding as _getdatecode, but the day is replaced with "01", giving the code
	 * for the first day of the current month.
	 */
	public static String _getmonthstartcode(BA ba) throws Exception{
		String[] _datesplit = null;
		_datesplit = Regex.Split("/",persianDate.getDate(0,0,0,"/"));
		if (_datesplit[1].length()==1) {
		_datesplit[1] = "0"+_datesplit[1];};
		if (_datesplit[2].length()==1) {
		_datesplit[2] = "0"+_datesplit[2];};
		return (_datesplit[0]+_datesplit[1]+"01");
	}
	/**
	 * Builds the side drawer: a header panel holds a logo image and three labels, and below it
	 * come menu items and dividers. The result replaces the drawer object created in
	 * _process_globals, so it needs boldFont, the visitor fields and the header text to be set
	 * first.
	 */
	public static String _builddrawer(BA ba) throws Exception{
		MSMaterialDrawerBuilder _builder = null;
		PanelWrapper _p = null;
		BitmapDrawable _ic = null;
		ImageViewWrapper _img = null;
		LabelWrapper _lbl1 = null;
		LabelWrapper _lbl_c_visitor = null;
		LabelWrapper _lbl_n_visitor = null;
		IconicDrawable _mi = null;
		_builder = new MSMaterialDrawerBuilder();
		_p = new PanelWrapper();
		_ic = new BitmapDrawable();
		_img = new ImageViewWrapper();
		_lbl1 = new LabelWrapper();
		_lbl_c_visitor = new LabelWrapper();
		_lbl_n_visitor = new LabelWrapper();
		_lbl1.Initialize(ba,"");
		_lbl1.setTextColor(Colors.White);
		_lbl1.setColor(Colors.Transparent);
		_lbl1.setTextSize(15);
		_lbl1.setGravity(Gravity.CENTER);
		_lbl1.setTypeface(TypefaceWrapper.CreateNew(boldFont.getObject(),TypefaceWrapper.STYLE_BOLD));
		// This label and the next are created with the event names LblC_Visitor and LblN_Visitor,
		// unlike _lbl1, which gets an empty name.
		_lbl_c_visitor.Initialize(ba,"LblC_Visitor");
		_lbl_c_visitor.setTextColor(Colors.White);
		_lbl_c_visitor.setColor(Colors.Transparent);
		_lbl_c_visitor.setTextSize(16);
		_lbl_c_visitor.setGravity(Gravity.CENTER);
		_lbl_c_visitor.setTypeface(TypefaceWrapper.CreateNew(boldFont.getObject(),TypefaceWrapper.STYLE_BOLD));
		_lbl_n_visitor.Initialize(ba,"LblN_Visitor");
		_lbl_n_visitor.setTextColor(Colors.White);
		_lbl_n_visitor.setColor(Colors.Transparent);
		_lbl_n_visitor.setTextSize(16);
		_lbl_n_visitor.setGravity(Gravity.CENTER);
		_lbl_n_visitor.setTypeface(TypefaceWrapper.CreateNew(boldFont.getObject(),TypefaceWrapper.STYLE_BOLD));
		_p.Initialize(ba,"");
		_img.Initialize(ba,"ImgLogo1");
		_img.setGravity(Gravity.FILL);
		// Head.png and logo.png are read from the assets folder; a missing asset makes LoadBitmap
		// throw and the drawer is not built.
		_ic.Initialize(Common.LoadBitmap(File.getDirAssets(),"Head.png").getObject());
		_p.setBackground(_ic.getObject());
		_img.setBitmap(Common.LoadBitmap(File.getDirAssets(),"logo.png").getObject());
		// Positions are screen percentages: the logo sits at x 20%, y 3%, size 30% by 13%; the
		// labels stack at y 17%, 21% and 25% across 69% width, and all fit within the 31% header
		// height set below.
		_p.AddView(_img.getObject(),Common.PerXToCurrent(20,ba),Common.PerYToCurrent(3,ba),Common.PerXToCurrent(30,ba),Common.PerYToCurrent(13,ba));
		_p.AddView(_lbl_c_visitor.getObject(),Common.PerXToCurrent(1,ba),Common.PerYToCurrent(17,ba),Common.PerXToCurrent(69,ba),Common.PerYToCurrent(4,ba));
		_p.AddView(_lbl_n_visitor.getObject(),Common.PerXToCurrent(1,ba),Common.PerYToCurrent(21,ba),Common.PerXToCurrent(69,ba),Common.PerYToCurrent(4,ba));
		_p.AddView(_lbl1.getObject(),Common.PerXToCurrent(1,ba),Common.PerYToCurrent(25,ba),Common.PerXToCurrent(69,ba),Common.PerYToCurrent(5,ba));
		_lbl1.setText(BA.ObjectToCharSequence(""+drawerHeaderText));
		_lbl_c_visitor.setText(BA.ObjectToCharSequence("کد ویزیتور: "+_c_visitor));
		_lbl_n_visitor.setText(BA.ObjectToCharSequence("نام ویزیتور: "+_n_visitor));
		_mi = new IconicDrawable();
		// One iconic drawable is created here, and its getDrawable result is passed to every item
		// below.
		_mi.Initialize(ba.processBA == null ? ba : ba.processBA,"");
		_mi.setColor(Colors.ARGB(140,199,195,100));
		_builder.Initialize(ba,"");
		_builder.withHeader(_p.getObject(),-1,Common.PerYToCurrent(31,ba));
		_builder.AddPrimaryDrawerItem("مانده حساب ویزیتور",_mi.getDrawable(),(Drawable) Common.Null,"",true,1,"");
		// The label of this item is not fixed text: it is the WMandeHesab value from setting.dat,
		// with "0" as the default.
		_builder.AddPrimaryDrawerItem(mycode._readsetting(ba,"setting.dat","WMandeHesab",BA.NumberToString(0)),_mi.getDrawable(),(Drawable) Common.Null,"",true,1,"");
		_builder.AddDividerItem();
		_builder.AddPrimaryDrawerItem("بروزرسانی تصاویر",_mi.getDrawable(),(Drawable) Common.Null,"",true,12,"");
		_builder.AddPrimaryDrawerItem("دریافت اطلاعات",_mi.getDrawable(),(Drawable) Common.Null,"",true,1,"");
		_builder.AddPrimaryDrawerItem("ارسال اطلاعات",_mi.getDrawable(),(Drawable) Common.Null,"",true,2,"");
		_builder.AddDividerItem();
		_builder.AddPrimaryDrawerItem("ثبت سفارش",_mi.getDrawable(),(Drawable) Common.Null,"",true,3,"");
		_builder.AddPrimaryDrawerItem("معرفی مشتری جدید",_mi.getDrawable(),(Drawable) Common.Null,"",true,4,"");
		_builder.AddPrimaryDrawerItem("",_mi.getDrawable(),(Drawable) Common.Null,"",true,5,"");
		_builder.AddPrimaryDrawerItem("تابلو اعلانات",_mi.getDrawable(),(Drawable) Common.Null,"",true,7,"");
		_builder.AddDividerItem();
		_builder.AddPrimaryDrawerItem("",_mi.getDrawable(),(Drawable) Common.Null,"",true,8,"");
		_builder.AddDividerItem();
		_builder.AddPrimaryDrawerItem("تنظیمات چاپ",_mi.getDrawable(),(Drawable) Common.Null,"",true,9,"");
		_builder.AddDividerItem();
		_builder.AddPrimaryDrawerItem("ارتباط با ما",_mi.getDrawable(),(Drawable) Common.Null,"",true,10,"");
		_builder.AddDividerItem();
		_builder.AddPrimaryDrawerItem(logoutTitle,_mi.getDrawable(),(Drawable) Common.Null,"",true,11,"");
		// Attaches the drawer to the right edge of the screen.
		_builder.withDrawerGravity(Gravity.RIGHT);
		drawer = _builder.Build();
		return "";
	}
	// Builds a JSON array with one object per cursor row: a template object holds a placeholder
	// (column name + column index) per column, which is replaced by the row's value.
	public static String _cursortojson(BA ba, SQL.CursorWrapper _rs) throws Exception{
		String _template = "";
		String _json = "";
		String _row = "";
		int _column = 0;
		int _rowIndex = 0;
		// Column and row loops use inclusive upper bounds of count-1, so a cursor with no columns
		// produces an empty template.
		final int lastColumn = _rs.getColumnCount()-1;
		for (_column = 0; _column <= lastColumn; _column++) {
			// For columns FldId and FldName the template becomes
			// {"FldId":"FldId0","FldName":"FldName1"}, and the closing comma is cut off just
			// below.
			_template = _template+BA.ObjectToString(Common.Chr(34))+_rs.GetColumnName(_column)+BA.ObjectToString(Common.Chr(34))+":"+BA.ObjectToString(Common.Chr(34))+_rs.GetColumnName(_column)+BA.NumberToString(_column)+BA.ObjectToString(Common.Chr(34))+",";
		}
		_template = "{"+stringFunctions._left(_template,_template.length()-1)+"},";
		final int lastRow = _rs.getRowCount()-1;
		for (_rowIndex = 0; _rowIndex <= lastRow; _rowIndex++) {
			// Every row gets a fresh copy of the template; a row (5, null) becomes
			// {"FldId":"5","FldName":"0"}, because NULL is written as the string "0".
			_rs.setPosition(_rowIndex);
			_row = _template;
			for (_column = 0; _column <= lastColumn; _column++) {
				try {
					Common.LogImpl("",_rs.GetString2(_column)+"=="+_rs.GetColumnName(_column)+BA.NumberToString(_column),0);
					if (_rs.GetString2(_column)== null) {
						_row = _row.replace(_rs.GetColumnName(_column)+BA.NumberToString(_column),"0");
					}else {
						// Backslashes are doubled before quotes are escaped; in the reverse order
						// the backslash added for each quote would be doubled too.
						_row = _row.replace(_rs.GetColumnName(_column)+BA.NumberToString(_column),_rs.GetString2(_column).replace("\\","\\\\").replace("\"","\\\""));
					}
				}
				catch (Exception e) {
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
					Common.LogImpl("","---->"+_rs.GetColumnName(_column),0);
				}
			}
			_json = _json+_row;
		}
		// The trailing comma left after the last row is removed before the rows are wrapped in
		// brackets; every value in the output is a JSON string, numbers included.
		_json = "["+stringFunctions._left(_json,_json.length()-1)+"]";
		Common.LogImpl("",_json,0);
		return _json;
	}
	/**
	 * Prepares the local database and loads settings. The bundled file is copied from assets only
	 * when the folder or the file is missing, so an existing database is never overwritten here.
	 * The database must open and be upgraded before TblSetting is read.
	 */
	public static String _initdatabase(BA ba) throws Exception{
		SQL.CursorWrapper _ctemp = null;
		stringFunctions._initialize(ba.processBA == null ? ba : ba.processBA);
		if (Common.Not(File.Exists(File.getDirInternal(),"Valvinix"))) {
			File.MakeDir(File.getDirInternal(),"Valvinix");
			File.Copy(File.getDirAssets(),"valvinix_visitori_db.db",File.getDirInternal()+"/Valvinix","valvinix_visitori_db.db");
		}else if(File.Exists(File.getDirInternal(),"Valvinix")) {
			if (Common.Not(File.Exists(File.getDirInternal()+"/Valvinix","valvinix_visitori_db.db"))) {
				File.Copy(File.getDirAssets(),"valvinix_visitori_db.db",File.getDirInternal()+"/Valvinix","valvinix_visitori_db.db");
			}
		}
		// The Report, Receipt, Profile, Signature and Atach subfolders are each created only if
		// they are absent, so repeated starts leave existing contents in place.
		if (Common.Not(File.Exists(File.getDirInternal()+"/Valvinix","Report"))) {
			File.MakeDir(File.getDirInternal()+"/Valvinix","Report");
		}
		if (Common.Not(File.Exists(File.getDirInternal()+"/Valvinix","Receipt"))) {
			File.MakeDir(File.getDirInternal()+"/Valvinix","Receipt");
		}
		if (Common.Not(File.Exists(File.getDirInternal()+"/Valvinix","Profile"))) {
			File.MakeDir(File.getDirInternal()+"/Valvinix","Profile");
		}
		if (Common.Not(File.Exists(File.getDirInternal()+"/Valvinix","Signature"))) {
			File.MakeDir(File.getDirInternal()+"/Valvinix","Signature");
		}
		if (Common.Not(File.Exists(File.getDirInternal()+"/Valvinix","Atach"))) {
			File.MakeDir(File.getDirInternal()+"/Valvinix","Atach");
		}
		// The false argument stops SQL from creating a new empty file, so the copy step above must
		// have placed the database first.
		database.Initialize(File.getDirInternal()+"/Valvinix","valvinix_visitori_db.db",false);
		// The upgrade must come before the settings read, since FldTextSizePdf is parsed below and
		// may only exist after the upgrade.
		_upgradedatabase(ba);
		firebaseMessage.Initialize(ba.processBA == null ? ba : ba.processBA,"");
		listOne.Initialize();
		listTwo.Initialize();
		_ctemp = _rawquery(ba,"Select * From TblSetting");
		// Only the first row is read; the code assumes TblSetting holds at least one row, and an
		// empty table makes these reads fail.
		_ctemp.setPosition(0);
		mobile = _ctemp.GetString("FldMobile");
		_c_visitor = _ctemp.GetString("FldC_Visitor");
		_n_visitor = _ctemp.GetString("FldN_Visitor");
		vahedPool = _ctemp.GetString("FldVahedPool");
		forooshBishAzMojoodi = _ctemp.GetString("FldP_ForooshBishAzMojoodi");
		sForoosh = _ctemp.GetString("FldS_Foroosh");
		unusedSetting9 = _ctemp.GetString("");
		showMande = _ctemp.GetString("FldShowMande");
		newMoshtari = _ctemp.GetString("FldNewMoshtari");
		nameForooshgah = _ctemp.GetString("FldNameForooshgah");
		tellForooshgah = _ctemp.GetString("FldTellForooshgah");
		addressForooshgah = _ctemp.GetString("FldAddressForooshgah");
		darsadSoud = _ctemp.GetString("WDarsadSoud");
		kharidBiashAz = _ctemp.GetString("FldKharidBiashAz");
		unusedSetting1 = _ctemp.GetString("");
		signature = _ctemp.GetString("FldSignature");
		zamanTahvil = _ctemp.GetString("FldZamanTahvil");
		showBedehkaran = _ctemp.GetString("FldShowBedehkaran");
		unusedSetting2 = _ctemp.GetString("");
		unusedSetting3b = _ctemp.GetString("");
		unusedSetting4 = _ctemp.GetString("");
		tracker = _ctemp.GetString("FldTracker");
		sabtGpsShakhs = _ctemp.GetString("FldSabtGpsShakhs");
		showGpsShakhs = _ctemp.GetString("FldShowGpsShakhs");
		autoRecive = _ctemp.GetString("FldAutoRecive");
		timeRecive = _ctemp.GetString("FldTimeRecive");
		dateTimeSend = _ctemp.GetString("FldDateTimeSend");
		dateTimeRecive = _ctemp.GetString("FldDateTimeRecive");
		// Throws NumberFormatException if the stored text is not numeric; the upgrade's '3'
		// default covers rows created before the column existed.
		textSizePdf = (float) Double.parseDouble(_ctemp.GetString("FldTextSizePdf"));
		if (_ctemp.GetString("FldEtelaResani").equals("-")) {
			etelaResani = "";
		}else {
			etelaResani = _ctemp.GetString("FldEtelaResani");
		}
		_ctemp.Close();
		// No WHERE clause, so every TblSetting row gets the current appCode.
		_execsaveupdate(ba,"Update TblSetting Set FldCode = '"+appCode+"'");
		return "";
	}
	/**
	 * Resets every static field and creates the shared wrapper objects; it must run once before
	 * any other method in this module, and running it again discards the open database handle, the
	 * drawer and the loaded settings.
	 */
	public static String _process_globals() throws Exception{
		initialized = false;
		logoutTitle = main.decodeString(new byte[]{}, 354054);
		appCode = BA.NumberToString(9000023);
		version = BA.NumberToString(3);
		serverAddress = main.decodeString(new byte[]{}, 624931);
		serverPort = main.decodeString(new byte[]{}, 603043);
		serverKey = main.decodeString(new byte[]{}, 541618);
		phoneId = new Phone.PhoneId();
		phone = new Phone();
		firebaseMessage = new FirebaseNotificationsService.FirebaseMessageWrapper();
		database = new SQL();
		jsonParser = new JSONParser();
		drawer = new MSMaterialDrawer();
		richString = new RichStringBuilder.RichString();
		persianDate = new PersianDate();
		stringFunctions = new stringfunctions();
		stringUtils = new StringUtils();
		wakeState = new Phone.PhoneWakeState();
		retryCount = 0;
		statusText = "";
		// Typefaces and bitmaps are loaded from assets right away, so a missing asset file makes
		// this method throw before the fields after it are reset.
		boldFont = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
				TypefaceWrapper.LoadFromAssets(main.decodeString(new byte[]{}, 289360)));
		regularFont = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
				TypefaceWrapper.LoadFromAssets(main.decodeString(new byte[]{}, 946307)));
		bitmapOne = Common.LoadBitmap(File.getDirAssets(), main.decodeString(new byte[]{}, 112960));
		bitmapTwo = Common.LoadBitmap(File.getDirAssets(), main.decodeString(new byte[]{}, 882119));
		_imglogo = Common.LoadBitmap(File.getDirAssets(), main.decodeString(new byte[]{}, 825507));
		keyOne = main.decodeString(new byte[]{}, 347682);
		keyTwo = main.decodeString(new byte[]{}, 548252);
		keyThree = main.decodeString(new byte[]{}, 713146);
		_c_visitor = "";
		_n_visitor = "";
		_c_m_groohkala = "";
		_c_s_groohkala = "";
		listOne = new List();
		listTwo = new List();
		zeroText = BA.NumberToString(0);
		unusedSetting3 = "";
		vahedPool = "";
		forooshBishAzMojoodi = "";
		sForoosh = "";
		mobile = "";
		darsadSoud = "";
		unusedSetting1 = "";
		kharidBiashAz = "";
		showMande = "";
		newMoshtari = "";
		etelaResani = "";
		signature = "";
		zamanTahvil = "";
		showBedehkaran = "";
		unusedSetting2 = "";
		unusedSetting3b = "";
		unusedSetting4 = "";
		tracker = "";
		sabtGpsShakhs = "";
		showGpsShakhs = "";
		autoRecive = "";
		timeRecive = "";
		dateTimeSend = "";
		dateTimeRecive = "";
		unusedSetting5 = "";
		unusedSetting6 = "";
		unusedSetting7 = "";
		unusedSetting8 = "";
		unusedSetting9 = "";
		unusedSetting10 = "";
		nameForooshgah = "";
		tellForooshgah = "";
		addressForooshgah = "";
		counterValue = 0;
		drawerHeaderText = "";
		textSizePdf = 0.0F;
		return "";
	}
	/**
	 * Runs the query string as given, with no bound arguments; the caller owns the returned cursor
	 * and must close it.
	 */
	public static SQL.CursorWrapper _rawquery(BA ba, String _query) throws Exception{
		return AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), database.ExecQuery(_query));
	}
	/**
	 * Calls android View.setRotation on the native view through JavaObject; the degrees value is
	 * passed as a boxed float.
	 */
	public static String _setrotation(BA ba, ConcreteViewWrapper _view, float _degrees) throws Exception{
		AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject())
				.RunMethod("setRotation", new Object[]{_degrees});
		return "";
	}
	/**
	 * The resumable sub runs its statement on this first resume, before the method returns, so the
	 * write is done by then and SQL errors reach the caller. Only the 50 ms pause that follows
	 * runs later.
	 */
	public static void _execsaveupdate(BA ba,String _query) throws Exception{
		ResumableSub_SaveUpdate rsub = new ResumableSub_SaveUpdate(null,ba,_query);
		rsub.resume(ba.processBA != null ? ba.processBA : ba, null);
	}
	// Looks up the two animation resources by name and applies them as the current activity's transition.
	public static String _setactivitytransition(BA ba, String _enteranim, String _exitanim) throws Exception{
		Reflection _reflection = new Reflection();
		String _packagename = BA.ObjectToString(_reflection.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
		int _enterid = (int) BA.ObjectToNumber(_reflection.GetStaticField(_packagename + "", _enteranim));
		int _exitid = (int) BA.ObjectToNumber(_reflection.GetStaticField(_packagename + "", _exitanim));
		// overridePendingTransition only affects the transition that is about to start, so this
		// must be called right after the current activity starts another activity or finishes.
		_reflection.Target = _reflection.GetActivity(ba.processBA != null ? ba.processBA : ba);
		_reflection.RunMethod4("overridePendingTransition", new Object[]{_enterid, _exitid},
				new String[]{"java.lang.int", "java.lang.int"});
		return "";
	}
	// Adds columns that older database files lack, reopening the database after each change.
	public static String _upgradedatabase(BA ba) throws Exception{
		// This query is used only for its column names; its rows are not read.
		SQL.CursorWrapper _cursor = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				database.ExecQuery("Select * From TblFaktor"));
		boolean _found = false;
		final int limit1 = _cursor.getColumnCount() - 1;
		for (int _i = 0; _i <= limit1; _i++) {
			if (_cursor.GetColumnName(_i).equals("")) {
				_found = true;
				break;
			}
		}
		_cursor.Close();
		if (!_found) {
			database.ExecNonQuery("Alter Table TblFaktor ADD FldTakhfifKala Text");
			database.ExecNonQuery("Alter Table TblFaktor ADD FldTakhfifRiali Text");
			database.ExecNonQuery("Alter Table TblFaktor ADD FldTakhfifVizhe Text");
			// After the schema changes, the connection is closed and reopened so that later
			// cursors see the new columns.
			database.Close();
			database.Initialize(File.getDirInternal() + "/Valvinix", "valvinix_visitori_db.db", false);
		}
		// Same check-then-add pattern for the settings table: if FldTextSizePdf is absent, the
		// column is added and given '3' in every row, which keeps the parse in _initdatabase from
		// failing on older files.
		SQL.CursorWrapper _settings = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				database.ExecQuery("Select * From TblSetting"));
		_found = false;
		final int limit2 = _settings.getColumnCount() - 1;
		for (int _i = 0; _i <= limit2; _i++) {
			if (_settings.GetColumnName(_i).equals("FldTextSizePdf")) {
				_found = true;
				break;
			}
		}
		_settings.Close();
		if (!_found) {
			database.ExecNonQuery("Alter Table TblSetting ADD FldTextSizePdf Text");
			database.Close();
			database.Initialize(File.getDirInternal() + "/Valvinix", "valvinix_visitori_db.db", false);
			// This update goes through _execsaveupdate on the reopened connection, so it is done
			// before the next cursor below is opened.
			_execsaveupdate(ba, "Update TblSetting Set FldTextSizePdf = '3'");
		}
		SQL.CursorWrapper _settingsCode = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				database.ExecQuery("Select * From TblSetting"));
		_found = false;
		final int limit3 = _settingsCode.getColumnCount() - 1;
		for (int _i = 0; _i <= limit3; _i++) {
			if (_settingsCode.GetColumnName(_i).equals("")) {
				_found = true;
				break;
			}
		}
		_settingsCode.Close();
		if (!_found) {
			database.ExecNonQuery("Alter Table TblSetting ADD FldACode_C Text");
			database.Close();
			database.Initialize(File.getDirInternal() + "/Valvinix", "valvinix_visitori_db.db", false);
		}
		return "";
	}
/**
 * Small state machine for a single SQL write: state 0 runs the statement, calls Sleep and returns
 * with state 1; the resume after 50 ms sets state -1, and the loop then stops at case -1. The
 * parent is always null in the shown calls.
 */
public static class ResumableSub_SaveUpdate extends BA.ResumableSub {
public ResumableSub_SaveUpdate(mcode parent,BA ba,String _query) {
this.parent = parent;
this._ba = ba;
this._query = _query;
}
mcode parent;
BA _ba;
String _query;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
mcode.database.ExecNonQuery(_query);
Common.Sleep(_ba,this,50);
this.state = 1;
return;
case 1:
this.state = -1;
break;

            }
        }
    }
}

/**
 * Record type with invoice fields, product fields and gift (Eshan) fields. Initialize marks it
 * initialized and sets every string to "" and every int to 0; toString prints the fields through
 * BA.TypeToString.
 */
public static class _adapterlist_faktors{
public boolean IsInitialized;
public String FldShomareFaktor;
public String FldTakhfifKala;
public String FldTakhfifRiali;
public String FldTakhfifVizhe;
public String FldTotalFaktor;
public String FldTozihFaktor;
public String FldC_Tasvie;
public String FldLat;
public String FldLon;
public String FldDate;
public String FldTime;
public String FldSignatureBitmapString;
public String FldC_Kala;
public String FldN_Kala;
public String FldACode_C;
public String FldN_Vahed_Kol;
public String FldN_Vahed;
public String FldFee;
public String FldFeeBadAzTakhfif;
public String FldTipFee3;
public String FldTipFee4;
public String FldTipFee5;
public String FldTipFee6;
public String FldTipFee7;
public String FldTipFee8;
public String FldTipFee9;
public String FldTipFee10;
public String FldTozihat;
public String FldLink;
public int FldTedadJoz;
public int FldTedadkol;
public int FldMande;
public int FldTedadKarton;
public String TozihatKala;
public String Eshan1;
public String Eshan2;
public String Eshan3;
public String Eshan4;
public String Eshan5;
public String Esh_C_Kala;
public String FldEshantion;
public String FldC_Visitor;
public String FldC_Ashkhas;
public void Initialize() {
IsInitialized = true;
FldShomareFaktor = "";
FldTakhfifKala = "";
FldTakhfifRiali = "";
FldTakhfifVizhe = "";
FldTotalFaktor = "";
FldTozihFaktor = "";
FldC_Tasvie = "";
FldLat = "";
FldLon = "";
FldDate = "";
FldTime = "";
FldSignatureBitmapString = "";
FldC_Kala = "";
FldN_Kala = "";
FldACode_C = "";
FldN_Vahed_Kol = "";
FldN_Vahed = "";
FldFee = "";
FldFeeBadAzTakhfif = "";
FldTipFee3 = "";
FldTipFee4 = "";
FldTipFee5 = "";
FldTipFee6 = "";
FldTipFee7 = "";
FldTipFee8 = "";
FldTipFee9 = "";
FldTipFee10 = "";
FldTozihat = "";
FldLink = "";
FldTedadJoz = 0;
FldTedadkol = 0;
FldMande = 0;
FldTedadKarton = 0;
TozihatKala = "";
Eshan1 = "";
Eshan2 = "";
Eshan3 = "";
Eshan4 = "";
Eshan5 = "";
Esh_C_Kala = "";
FldEshantion = "";
FldC_Visitor = "";
FldC_Ashkhas = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Reduced record holding only FldShomareFaktor, FldTotalFaktor, FldDate and FldTime, all as
 * strings.
 */
public static class _adapterlistfaktor{
public boolean IsInitialized;
public String FldShomareFaktor;
public String FldTotalFaktor;
public String FldDate;
public String FldTime;
public void Initialize() {
IsInitialized = true;
FldShomareFaktor = "";
FldTotalFaktor = "";
FldDate = "";
FldTime = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type with the same product and gift fields as _adapterlist_faktors plus FldC_S_GroohKala,
 * but without invoice, location or person fields; the four count fields are ints.
 */
public static class _adapterlistkala{
public boolean IsInitialized;
public String FldC_Kala;
public String FldC_S_GroohKala;
public String FldN_Kala;
public String FldACode_C;
public String FldN_Vahed_Kol;
public String FldN_Vahed;
public String FldFee;
public String FldFeeBadAzTakhfif;
public String FldTipFee3;
public String FldTipFee4;
public String FldTipFee5;
public String FldTipFee6;
public String FldTipFee7;
public String FldTipFee8;
public String FldTipFee9;
public String FldTipFee10;
public String FldTozihat;
public String FldLink;
public int FldTedadJoz;
public int FldTedadkol;
public int FldMande;
public int FldTedadKarton;
public String TozihatKala;
public String Eshan1;
public String Eshan2;
public String Eshan3;
public String Eshan4;
public String Eshan5;
public String Esh_C_Kala;
public String FldEshantion;
public void Initialize() {
IsInitialized = true;
FldC_Kala = "";
FldC_S_GroohKala = "";
FldN_Kala = "";
FldACode_C = "";
FldN_Vahed_Kol = "";
FldN_Vahed = "";
FldFee = "";
FldFeeBadAzTakhfif = "";
FldTipFee3 = "";
FldTipFee4 = "";
FldTipFee5 = "";
FldTipFee6 = "";
FldTipFee7 = "";
FldTipFee8 = "";
FldTipFee9 = "";
FldTipFee10 = "";
FldTozihat = "";
FldLink = "";
FldTedadJoz = 0;
FldTedadkol = 0;
FldMande = 0;
FldTedadKarton = 0;
TozihatKala = "";
Eshan1 = "";
Eshan2 = "";
Eshan3 = "";
Eshan4 = "";
Eshan5 = "";
Esh_C_Kala = "";
FldEshantion = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type with four string fields (FldId and the two group codes plus FldN_S_GroohKala),
 * matching the _c_m_groohkala and _c_s_groohkala static fields by name.
 */
public static class _adapterlistgroohkala{
public boolean IsInitialized;
public String FldId;
public String FldC_M_GroohKala;
public String FldC_S_GroohKala;
public String FldN_S_GroohKala;
public void Initialize() {
IsInitialized = true;
FldId = "";
FldC_M_GroohKala = "";
FldC_S_GroohKala = "";
FldN_S_GroohKala = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type with id, FldC_Ashkhas, Bed, Bes and Comment; Bed and Bes are held as strings, so any
 * arithmetic needs explicit parsing.
 */
public static class _adapterlistmoeen{
public boolean IsInitialized;
public String id;
public String FldC_Ashkhas;
public String Bed;
public String Bes;
public String Comment;
public void Initialize() {
IsInitialized = true;
id = "";
FldC_Ashkhas = "";
Bed = "";
Bes = "";
Comment = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type pairing FldC_Tasvie with FldN_Tasvie; the code field also appears in
 * _adapterlist_faktors.
 */
public static class _adapterlistnoetasvie{
public boolean IsInitialized;
public String FldC_Tasvie;
public String FldN_Tasvie;
public void Initialize() {
IsInitialized = true;
FldC_Tasvie = "";
FldN_Tasvie = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type for ticket rows, with eight string fields from FldCode to FldAnswer; Initialize sets
 * all of them to "".
 */
public static class _adapterlistticket{
public boolean IsInitialized;
public String FldCode;
public String FldOnvan;
public String FldOlaviat;
public String FldTozihat;
public String FldDate;
public String FldTime;
public String FldVaziat;
public String FldAnswer;
public void Initialize() {
IsInitialized = true;
FldCode = "";
FldOnvan = "";
FldOlaviat = "";
FldTozihat = "";
FldDate = "";
FldTime = "";
FldVaziat = "";
FldAnswer = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type for notification rows: FldId, FldTitle, FldBody, FldDate and FldTime, all strings.
 */
public static class _adapterlistnotif{
public boolean IsInitialized;
public String FldId;
public String FldTitle;
public String FldBody;
public String FldDate;
public String FldTime;
public void Initialize() {
IsInitialized = true;
FldId = "";
FldTitle = "";
FldBody = "";
FldDate = "";
FldTime = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type for person rows keyed by FldC_Ashkhas, the same field used in _adapterlist_faktors,
 * _adapterlistmoeen and _adapterlistsabt; FldMandeHesab and FldEtebar are strings.
 */
public static class _adapterlistashkhas{
public boolean IsInitialized;
public String FldC_Ashkhas;
public String FldN_Ashkhas;
public String FldAddress;
public String FldTell;
public String FldMob;
public String FldC_City;
public String FldN_City;
public String FldLastVisit;
public String FldLastSefaresh;
public String FldVaziat;
public String FldEtebar;
public String FldMandeHesab;
public String FldTakhfifVizhe;
public void Initialize() {
IsInitialized = true;
FldC_Ashkhas = "";
FldN_Ashkhas = "";
FldAddress = "";
FldTell = "";
FldMob = "";
FldC_City = "";
FldN_City = "";
FldLastVisit = "";
FldLastSefaresh = "";
FldVaziat = "";
FldEtebar = "";
FldMandeHesab = "";
FldTakhfifVizhe = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type for entries keyed by FldShomareSabt, with cheque fields (number, date, bank name)
 * and FldMablagh, all as strings and all set to "" by Initialize.
 */
public static class _adapterlistsabt{
public boolean IsInitialized;
public String FldShomareSabt;
public String FldC_Ashkhas;
public String FldType;
public String FldNoe;
public String FldMablagh;
public String FldShomareCheck;
public String FldDateCheck;
public String FldBankName;
public String FldDateSabt;
public void Initialize() {
IsInitialized = true;
FldShomareSabt = "";
FldC_Ashkhas = "";
FldType = "";
FldNoe = "";
FldMablagh = "";
FldShomareCheck = "";
FldDateCheck = "";
FldBankName = "";
FldDateSabt = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
}
