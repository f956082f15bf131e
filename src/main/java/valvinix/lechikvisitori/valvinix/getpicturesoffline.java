/*
 * Runs an Android service that downloads the product pictures listed in the TblKala table into the
 * ValvinixCo folder on external storage, hosted on the B4A runtime. The nested receiver and the
 * Android lifecycle callbacks route start requests through ServiceHelper.StarterHelper into
 * handleStart, which raises the B4A "service_start" event. _getpictures reads every row's comma
 * separated FldLink value and starts an httpjob for each file not already on disk, naming this
 * service as the job target. _jobdone receives each finished job and saves its bitmap through
 * _savebitmap. The two static counters are shared across calls and are reset only by
 * _process_globals.
 */
package valvinix.lechikvisitori.valvinix;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Binding is not supported, since onBind returns null, so the class is driven only by start
 * requests and the B4A events raised from them.
 */
public class getpicturesoffline extends  android.app.Service{
	/**
	 * Turns a broadcast into a service start; the original intent, when present, travels as the
	 * "b4a_internal_intent" extra so it can be unwrapped later in handleStart.
	 */
	public static class getpicturesoffline_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (getpicturesoffline) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, getpicturesoffline.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static _getpictures dereferences it, so it
     * must only run while the service exists.
     */
    static getpicturesoffline mostCurrent;
	/**
	 * Process-wide runtime context, created once by the first onCreate and kept across service
	 * restarts because it is only rebuilt when null.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return getpicturesoffline.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        // mostCurrent is assigned before the runtime is initialised, so code reached from the
        // events below can already reach this instance.
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "valvinix.lechikvisitori.valvinix", "valvinix.lechikvisitori.valvinix.getpicturesoffline");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Process globals of the main module are set up by reflection before this module's
                // subs are loaded; any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made for each service instance, while processBA is reused.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "valvinix.lechikvisitori.valvinix.getpicturesoffline", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter is ready, service_create is raised here; otherwise onStartCommand
        // raises it later in the wait-for-layout path before starting.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (getpicturesoffline) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point that forwards with flags and startId set to 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// When StarterHelper returns true, the helper handles the start itself; false means the
		// start must be queued until layout completes.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			// the starter service is not ready yet: create and start once the layout is done
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (getpicturesoffline) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate the service on its own if the process is killed after this
		// start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (getpicturesoffline) Start **");
    	// The start sub is looked up by name; if the module has none, a start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Any parameter means the sub expects the starting intent, so it is wrapped first;
    		// otherwise it is raised with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (getpicturesoffline) Destroy **");
		// The destroy event is raised before service and mostCurrent are cleared, so its handler
		// can still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Module references kept by the B4A runtime; they are declared null here.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Incremented once per finished job in _jobdone and never reset by _getpictures, so it keeps
 * growing across calls until _process_globals runs.
 */
public static int _downloadedcount = 0;
/**
 * Holds the number of TblKala rows, not the number of links, so a row with three links adds three
 * to _downloadedcount but only one here.
 */
public static int _totalcount = 0;
public b4a.example.dateutils _dateutils = null;
public valvinix.lechikvisitori.valvinix.main _main = null;
public valvinix.lechikvisitori.valvinix.mcode _mcode = null;
public valvinix.lechikvisitori.valvinix.act_kala _act_kala = null;
public valvinix.lechikvisitori.valvinix.act_home _act_home = null;
public valvinix.lechikvisitori.valvinix.act_camera _act_camera = null;
public valvinix.lechikvisitori.valvinix.act_check _act_check = null;
public valvinix.lechikvisitori.valvinix.act_checks _act_checks = null;
public valvinix.lechikvisitori.valvinix.act_donotseferesh _act_donotseferesh = null;
public valvinix.lechikvisitori.valvinix.act_eshantion _act_eshantion = null;
public valvinix.lechikvisitori.valvinix.act_hozor _act_hozor = null;
public valvinix.lechikvisitori.valvinix.act_imageslideshow _act_imageslideshow = null;
public valvinix.lechikvisitori.valvinix.act_kala_listi _act_kala_listi = null;
public valvinix.lechikvisitori.valvinix.act_kalapaging _act_kalapaging = null;
public valvinix.lechikvisitori.valvinix.act_kalawitheshan _act_kalawitheshan = null;
public valvinix.lechikvisitori.valvinix.act_list_kala _act_list_kala = null;
public valvinix.lechikvisitori.valvinix.act_mali _act_mali = null;
public valvinix.lechikvisitori.valvinix.act_mandehesab _act_mandehesab = null;
public valvinix.lechikvisitori.valvinix.act_megamodir _act_megamodir = null;
public valvinix.lechikvisitori.valvinix.act_mojodikala _act_mojodikala = null;
public valvinix.lechikvisitori.valvinix.act_newashkhas _act_newashkhas = null;
public valvinix.lechikvisitori.valvinix.act_notif _act_notif = null;
public valvinix.lechikvisitori.valvinix.act_print _act_print = null;
public valvinix.lechikvisitori.valvinix.act_print_resid _act_print_resid = null;
public valvinix.lechikvisitori.valvinix.act_profile _act_profile = null;
public valvinix.lechikvisitori.valvinix.act_rep13 _act_rep13 = null;
public valvinix.lechikvisitori.valvinix.act_rep14 _act_rep14 = null;
public valvinix.lechikvisitori.valvinix.act_rep15 _act_rep15 = null;
public valvinix.lechikvisitori.valvinix.act_rep16 _act_rep16 = null;
public valvinix.lechikvisitori.valvinix.act_rep21 _act_rep21 = null;
public valvinix.lechikvisitori.valvinix.act_rep22 _act_rep22 = null;
public valvinix.lechikvisitori.valvinix.act_rep23 _act_rep23 = null;
public valvinix.lechikvisitori.valvinix.act_rep24 _act_rep24 = null;
public valvinix.lechikvisitori.valvinix.act_rep31 _act_rep31 = null;
public valvinix.lechikvisitori.valvinix.act_rep32 _act_rep32 = null;
public valvinix.lechikvisitori.valvinix.act_rep33 _act_rep33 = null;
public valvinix.lechikvisitori.valvinix.act_rep34 _act_rep34 = null;
public valvinix.lechikvisitori.valvinix.act_rep35 _act_rep35 = null;
public valvinix.lechikvisitori.valvinix.act_rep36 _act_rep36 = null;
public valvinix.lechikvisitori.valvinix.act_rep53 _act_rep53 = null;
public valvinix.lechikvisitori.valvinix.act_rep55 _act_rep55 = null;
public valvinix.lechikvisitori.valvinix.act_rep61 _act_rep61 = null;
public valvinix.lechikvisitori.valvinix.act_rep62 _act_rep62 = null;
public valvinix.lechikvisitori.valvinix.act_rep63 _act_rep63 = null;
public valvinix.lechikvisitori.valvinix.act_repbedehkaran _act_repbedehkaran = null;
public valvinix.lechikvisitori.valvinix.act_repbestankaran _act_repbestankaran = null;
public valvinix.lechikvisitori.valvinix.act_repfactors _act_repfactors = null;
public valvinix.lechikvisitori.valvinix.act_repforosh _act_repforosh = null;
public valvinix.lechikvisitori.valvinix.act_repforoshmasiha _act_repforoshmasiha = null;
public valvinix.lechikvisitori.valvinix.act_repforoshvisitor _act_repforoshvisitor = null;
public valvinix.lechikvisitori.valvinix.act_repkalaporforosh _act_repkalaporforosh = null;
public valvinix.lechikvisitori.valvinix.act_repmoeen _act_repmoeen = null;
public valvinix.lechikvisitori.valvinix.act_repnewmoshtari _act_repnewmoshtari = null;
public valvinix.lechikvisitori.valvinix.act_reportashkhas _act_reportashkhas = null;
public valvinix.lechikvisitori.valvinix.act_reportvisitor _act_reportvisitor = null;
public valvinix.lechikvisitori.valvinix.act_reprizfaktor _act_reprizfaktor = null;
public valvinix.lechikvisitori.valvinix.act_repwisbacked _act_repwisbacked = null;
public valvinix.lechikvisitori.valvinix.act_rizfaktor _act_rizfaktor = null;
public valvinix.lechikvisitori.valvinix.act_sabad _act_sabad = null;
public valvinix.lechikvisitori.valvinix.act_sabtmarjooii _act_sabtmarjooii = null;
public valvinix.lechikvisitori.valvinix.act_sabtsefarsh_mantaghe _act_sabtsefarsh_mantaghe = null;
public valvinix.lechikvisitori.valvinix.act_savelocation _act_savelocation = null;
public valvinix.lechikvisitori.valvinix.act_selfaktor _act_selfaktor = null;
public valvinix.lechikvisitori.valvinix.act_send_ticat _act_send_ticat = null;
public valvinix.lechikvisitori.valvinix.act_senddata _act_senddata = null;
public valvinix.lechikvisitori.valvinix.act_showforosh _act_showforosh = null;
public valvinix.lechikvisitori.valvinix.act_showkala _act_showkala = null;
public valvinix.lechikvisitori.valvinix.act_showlocation _act_showlocation = null;
public valvinix.lechikvisitori.valvinix.act_showvisitorfactors _act_showvisitorfactors = null;
public valvinix.lechikvisitori.valvinix.act_showvisitorlocation _act_showvisitorlocation = null;
public valvinix.lechikvisitori.valvinix.act_ticket_list _act_ticket_list = null;
public valvinix.lechikvisitori.valvinix.act_visitor_porforosh _act_visitor_porforosh = null;
public valvinix.lechikvisitori.valvinix.firebasemessaging _firebasemessaging = null;
public valvinix.lechikvisitori.valvinix.imagedownloader _imagedownloader = null;
public valvinix.lechikvisitori.valvinix.mycode _mycode = null;
public valvinix.lechikvisitori.valvinix.service_connection _service_connection = null;
public valvinix.lechikvisitori.valvinix.service_tracker _service_tracker = null;
public valvinix.lechikvisitori.valvinix.signaturecapture _signaturecapture = null;
public valvinix.lechikvisitori.valvinix.starter _starter = null;
public valvinix.lechikvisitori.valvinix.httputils2service _httputils2service = null;
public static String  _getpictures() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rst = null;
int _i = 0;
String _mlink = "";
String[] _links = null;
int _j = 0;
String _fname = "";
valvinix.lechikvisitori.valvinix.httpjob _job = null;
anywheresoftware.b4a.keywords.Common.LogImpl("499680257","GetPictures",0);
// The folder is created first so that the existence checks and the later saves share one
// directory.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"ValvinixCo")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"ValvinixCo");
 };
_rst = mostCurrent._mcode._rawquery(processBA,"select * from TblKala");
// An empty table skips all downloads and shows a long toast instead; the cursor is still closed
// afterwards.
if (_rst.getRowCount()>0) { 
_totalcount = _rst.getRowCount();
{
final int lastRow = _rst.getRowCount()-1;
for (_i = 0; _i <= lastRow; _i++) {
_rst.setPosition(_i);
_mlink = mostCurrent._mycode._is_null(processBA,_rst.GetString("FldLink"));
// FldLink holds a comma separated list of picture links
_links = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_mlink.trim());
if (_links.length>0) { 
{
final int lastLink = _links.length-1;
for (_j = 0; _j <= lastLink; _j++) {
// The file name is the text after the last slash, for example "pics/a12.jpg" gives "a12.jpg"; with
// no slash lastIndexOf returns -1, so the whole link is used.
_fname = _links[_j].substring(_links[_j].lastIndexOf("/")+1);
// download only pictures that are not stored locally yet
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/ValvinixCo",_fname)==anywheresoftware.b4a.keywords.Common.False) { 
// Only the whole FldLink value is trimmed, so spaces after a comma remain part of the next link.
anywheresoftware.b4a.keywords.Common.LogImpl("499680273",_fname+"=GetDWNPictures>"+_links[_j],0);
_job = new valvinix.lechikvisitori.valvinix.httpjob();
// This service is passed as the target, which is where _jobdone receives the finished job.
_job._initialize(processBA,_links[_j],getpicturesoffline.getObject());
_job._download(_links[_j]);
 };
 }
};
 };
 }
// report the progress to act_home while it is visible
if (anywheresoftware.b4a.keywords.Common.SubExists(processBA,mostCurrent._act_home.getObject(),"dwnPic") && anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._act_home.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
// This runs once, after the row loop, when _i has passed the last row and equals the row count;
// with 5 rows it sends (5, 5).
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._act_home.getObject(),"dwnPic",_totalcount,_i);
 };
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("کالایی یافت نشد"),anywheresoftware.b4a.keywords.Common.True);
 };
_rst.Close();
return "";
}
public static String  _jobdone(valvinix.lechikvisitori.valvinix.httpjob _job) throws Exception{
String _fname = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
// The counter rises for every finished job, failed ones included, because it is incremented before
// the success check.
_downloadedcount = _downloadedcount+1;
anywheresoftware.b4a.keywords.Common.LogImpl("499745794",BA.NumberToString(_downloadedcount)+" of "+BA.NumberToString(_totalcount),0);
if (_job._success) { 
try {
// The job name is cut the same way as in _getpictures, so the saved name matches the name that the
// existence check looks for next time.
_fname = _job._jobname.substring(_job._jobname.lastIndexOf("/")+1);
anywheresoftware.b4a.keywords.Common.LogImpl("499745799",_fname+"=دریافت عکس>"+_job._jobname,0);
_bmp = _job._output_bitmap();
// Any error while reading the bitmap or writing the file is caught below and logged; the counter
// update above still stands.
_savebitmap(_bmp,_fname);
 } 
       catch (Exception e) {
			// Storing the exception lets LastException return it for the second log line.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("499745804",_fname+"=دریافت عکس خطا <<<<>>>>>"+_job._jobname,0);
anywheresoftware.b4a.keywords.Common.LogImpl("499745805",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
// Both counters start at zero when the process globals are initialised.
_totalcount = 0;
_downloadedcount = 0;
return "";
}
public static String  _savebitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,String _fname) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
// Append is false, so an existing file with this name is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/ValvinixCo",_fname,anywheresoftware.b4a.keywords.Common.False);
try {
// The picture is always written as PNG whatever extension the name carries; Android ignores the
// quality value of 100 for this lossless format.
_bmp.WriteToStream(_out.getObject(),100,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
 } finally {
// The stream is closed even if writing fails, and the exception then passes up to the catch in
// _jobdone.
_out.Close();
 };
anywheresoftware.b4a.keywords.Common.LogImpl("499811333","Save Pictures >>>>"+_fname,0);
return "";
}
public static String  _service_create() throws Exception{
return "";
}

public static String  _service_destroy() throws Exception{
return "";
}

public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Turns off the automatic foreground mode that ServiceHelper may have applied for this start;
// nothing else runs on start, so downloads begin only when _getpictures is called.
mostCurrent._service.StopAutomaticForeground();
return "";
}
}
