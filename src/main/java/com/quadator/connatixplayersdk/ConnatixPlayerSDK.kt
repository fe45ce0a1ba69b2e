package com.quadator.connatixplayersdk

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.quadator.connatixplayersdk.HTMLFactory.formHTMLTag
import com.quadator.connatixplayersdk.HTMLFactory.getHTMLCode

import com.iab.omid.library.connatix.Omid
import com.iab.omid.library.connatix.adsession.AdSession
import com.iab.omid.library.connatix.adsession.AdSessionConfiguration
import com.iab.omid.library.connatix.adsession.AdSessionContext
import com.iab.omid.library.connatix.adsession.CreativeType
import com.iab.omid.library.connatix.adsession.ImpressionType
import com.iab.omid.library.connatix.adsession.Owner
import com.iab.omid.library.connatix.adsession.Partner

import java.util.Locale
import java.util.logging.Logger

import kotlinx.serialization.ImplicitReflectionSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.builtins.list
import kotlinx.serialization.modules.getContextualOrDefault

/**
 * ConnatixPlayerSDK is a view that renders the player and can manage / interact with the player.
 */
open class ConnatixPlayerSDK constructor(context : Context, attrs : AttributeSet? = null,
                                                  defStyleAttr : Int = 0, private val delegate : Listenable) :
        LinearLayout(context, attrs, defStyleAttr), Listenable {

    private var omAdSession : AdSession? = null
    private var applicationContext: Context? = null
    private var storyID : String = ""
    private var storyTimeline : List<Int>? = null
    private var storyMetadata : List<StoryMetadata>? = null
    private var videoAvailableQualities : List<Int>? = null
    /**
     * This is assigned in init, so it is always initialised once construction finishes.
     */
    lateinit var mainHandler: Handler
    private var videoDetails : VideoDescription? = null
    private var omAdSessionIsStarted : Boolean = false
    private var viewabilityPercentage : String = "0"
    private var viewabilityCheck : Runnable? = null
    private var videoDuration : Float = 0.0f
    private var videoCurrentPosition  = 0f
    private var storyLayout : StoryLayout? = StoryLayout.Portrait
    private var videoQuality : Int = 0
    private var currentStoryPosition = 0
    /**
     * These are pairs of event and once flag, waiting until the page is rendered. videoStarted
     * requests always wait here.
     */
    internal var eventsToListenTo : MutableList<Pair<EventType,Boolean>> = arrayListOf()
    internal var playerWebview : WebView

    init {
        mainHandler = Handler(Looper.getMainLooper())
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val inflater =  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.connatix_player_sdk_layout, this, true)
        playerWebview = findViewById<WebView>(R.id.playerWebView) as WebView
        playerWebview.settings.javaScriptEnabled = true
        playerWebview.settings.domStorageEnabled = true
        playerWebview.settings.allowContentAccess = true
        // This is the bridge object reached from page script. The name must stay in step with the
        // scripts built in listenFor.
        playerWebview.addJavascriptInterface(WebPlayerInterface(context,this), Constants.androidSDKInterface)
        // This lets the player start playback without a user tap.
        playerWebview.settings.mediaPlaybackRequiresUserGesture = false

        playerWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                Log.d("TAG","page finished loading")
                if(PlayerStatus.rendered){
                    Log.d("TAG","page rendered")
                    // The queue is read only when the finished page reports rendered. Otherwise it
                    // is kept for a later onPageFinished.
                    if(eventsToListenTo.size > 0) {
                        // iterate a copy, listenFor may queue events into the same list
                        for (event in eventsToListenTo.toList()) {
                            listenFor(event.first, event.second)
                        }
                        // The list is replaced after the drain. A videoStarted pair that listenFor
                        // re-queued during the loop above lands in the old list and is dropped
                        // with it.
                        eventsToListenTo = arrayListOf()
                    }
                }
            }
            override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
            }
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels every navigation the page attempts, so the WebView stays
                // on the HTML loaded by setupPlayer.
                return true
            }
        }
    }

    // region getters / setters
    /**
     * Get reference to the Listenable delegate object
     * @return Listenable
     */
    open fun getDelegate(): Listenable {
        return delegate
    }

    /**
     * Context used to activate the OMSDK
     */
    fun getApplicationContext(): Context? {
        return applicationContext
    }

    /**
     * set the context used to activate the OMSDK
     */
    fun setApplicationContext(applicationContext: Context?) {
        this.applicationContext = applicationContext
    }

    /**
     * Video Details
     * get video details. Set from the js player
     */
    fun getVideoDetails(): VideoDescription? {
        return videoDetails
    }

    /**
     * set - internal
     */
    fun setVideoDetails(videoDetails: VideoDescription?) {
        this.videoDetails = videoDetails
    }

    /**
     * Video Duration
     * get video duration. Set from the js player
     */
    fun getVideoDuration(): Float {
        return videoDuration
    }

    /**
     * set - internal
     */
    fun setVideoDuration(videoDuration: Float) {
        this.videoDuration = videoDuration
    }


    /**
     * Video Current Position
     * get Video Current Position. Set from the js player
     */
    fun getVideoCurrentPosition(): Float {
        return videoCurrentPosition
    }

    /**
     * set - internal
     */
    fun setVideoCurrentPosition(videoCurrentPosition: Float) {
        this.videoCurrentPosition = videoCurrentPosition
    }

    /**
     * Video Quality - Get Video Quality. Set from the js player
     */
    fun getVideoQuality(): Int {
        return videoQuality
    }

    /**
     * set - internal
     */
    fun setVideoQuality(videoQuality: Int) {
        this.videoQuality = videoQuality
    }

    /**
     * Get Video Available Qualities. set from the js player
     */
    fun getVideoAvailableQualities(): List<Int>? {
        return videoAvailableQualities
    }

    /**
     * set - internal
     */
    fun setVideoAvailableQualities(videoAvailableQualities: List<Int>?) {
        this.videoAvailableQualities = videoAvailableQualities
    }

    /**
     *  Current Story Position. Get Current Story position. Set from the js player
     */
    fun getCurrentStoryPosition(): Int {
        return currentStoryPosition
    }

    /**
     * set - internal
     */
    fun setCurrentStoryPosition(currentStoryPosition: Int) {
        this.currentStoryPosition = currentStoryPosition
    }

    /**
     * Get Story ID. set from the js player
     */
    fun getStoryID(): String {
        return storyID
    }

    /**
     * setter - internal
     */
    fun setStoryID(storyID: String) {
        this.storyID = storyID
    }

    /**
     * Get Story Timeline. set from the js player
     */
    fun getStoryTimeline(): List<Int>? {
        return storyTimeline
    }

    /**
     * setter - internal
     */
    fun setStoryTimeline(storyTimeline: List<Int>?) {
        this.storyTimeline = storyTimeline
    }

    /**
     * Get story layout. set from the js player
     */
    fun getStoryLayout(): StoryLayout? {
        return storyLayout
    }

    /**
     * set - internal
     */
    fun setStoryLayout(storyLayout: StoryLayout?) {
        this.storyLayout = storyLayout
    }

    /**
     * Get story metadata. set from the js player
     */
    fun getStoryMetadata(): List<StoryMetadata>? {
        return storyMetadata
    }

    /**
     * set - internal
     */
    fun setStoryMetadata(storyMetadata: List<StoryMetadata>?) {
        this.storyMetadata = storyMetadata
    }

    /**
     * Get the last viewability percentage sent to the js player
     */
    fun getViewabilityPercentage(): String {
        return viewabilityPercentage
    }

    /**
     * set - internal
     */
    fun setViewabilityPercentage(viewabilityPercentage: String) {
        this.viewabilityPercentage = viewabilityPercentage
    }

    /**
     * internal - Open measurement ad session.
     */
    fun getOmAdSession(): AdSession? {
        return omAdSession
    }

    /**
     * internal open measurement ad session
     */
    fun setOmAdSession(omAdSession: AdSession?) {
        this.omAdSession = omAdSession
    }

    /**
     * internal check if open measurement is started
     */
    fun getOmAdSessionIsStarted(): Boolean {
        return omAdSessionIsStarted
    }

    /**
     * internal setting if open measurement is started
     */
    fun setOmAdSessionIsStarted(omAdSessionIsStarted: Boolean) {
        this.omAdSessionIsStarted = omAdSessionIsStarted
    }
    // endregion

    //region  utils
    /**
     * Update an ElementsConfig's appSettings object reference
     */
    fun updateAppSettingsFor(config: ElementsConfig) {
        // ANDROID_ID is sent both in the config and to the page.
        val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
        )
        val packageName = context.packageName
        val packageManager = context.packageManager
        // getPackageInfo throws PackageManager.NameNotFoundException if the package cannot be
        // found.
        val packageInfo =
                packageManager.getPackageInfo(context.packageName, 0)
        val appVersion = packageInfo.versionName
        config._appSettings.bundleID = packageName
        config._appSettings.deviceID = androidId
        config._appSettings.appVersion = appVersion
        // The SDK version string is repeated in the other updateAppSettingsFor and in
        // activateOMSDK, and all copies are kept in step by hand.
        config._appSettings.sdkVersion = "1.2.9"

        // Consent values are read from the default shared preferences under the IAB key names. A
        // key that has not been written yields null, or false for CMPPresent, and that value is
        // copied into the config.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        config._appSettings.usPrivacyString = prefs.getString("IABUSPrivacy_String", null)
        config._appSettings.cmp.cmpPresent = prefs.getBoolean("IABConsent_CMPPresent", false)
        config._appSettings.cmp.subjectToGDPR = prefs.getString("IABConsent_SubjectToGDPR", null)
        config._appSettings.cmp.consentString = prefs.getString("IABConsent_ConsentString", null)
        config._appSettings.cmp.parsedPurposeConsents =
                prefs.getString(
                        "IABConsent_ParsedPurposeConsents",
                        null
                )
        config._appSettings.cmp.parsedVendorConsents =
                prefs.getString(
                        "IABConsent_ParsedVendorConsents",
                        null
                )
        config._appSettings.tcf.tcString = prefs.getString("IABTCF_TCString", null)
        config._appSettings.tcf.vendorConsents = prefs.getString("IABTCF_VendorConsents", null)
        config._appSettings.tcf.vendorLegitimateInterests =
                prefs.getString(
                        "IABTCF_VendorLegitimateInterests",
                        null
                )
        config._appSettings.tcf.purposeConsents = prefs.getString("IABTCF_PurposeConsents", null)
        config._appSettings.tcf.purposeLegitimateInterests =
                prefs.getString(
                        "IABTCF_PurposeLegitimateInterests",
                        null
                )
        config._appSettings.tcf.specialFeaturesOptIns = prefs.getString("IABTCF_SpecialFeaturesOptIns", null)
    }

    /**
     * Update a PlayspaceConfig's appSettings object reference
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun updateAppSettingsFor(config: PlayspaceConfig) {
        val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
        )
        val packageName = context.packageName
        val packageManager = context.packageManager
        val packageInfo =
                packageManager.getPackageInfo(context.packageName, 0)
        val appVersion = packageInfo.versionName
        config._appSettings.bundleID = packageName
        config._appSettings.deviceID = androidId
        config._appSettings.appVersion = appVersion
        // This is the same version string as in the ElementsConfig overload.
        config._appSettings.sdkVersion = "1.2.9"

        // This mirrors the ElementsConfig overload, with the same keys and defaults.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        config._appSettings.usPrivacyString = prefs.getString("IABUSPrivacy_String", null)
        config._appSettings.cmp.cmpPresent = prefs.getBoolean("IABConsent_CMPPresent", false)
        config._appSettings.cmp.subjectToGDPR = prefs.getString("IABConsent_SubjectToGDPR", null)
        config._appSettings.cmp.consentString = prefs.getString("IABConsent_ConsentString", null)
        config._appSettings.cmp.parsedPurposeConsents =
                prefs.getString(
                        "IABConsent_ParsedPurposeConsents",
                        null
                )
        config._appSettings.cmp.parsedVendorConsents =
                prefs.getString(
                        "IABConsent_ParsedVendorConsents",
                        null
                )
        config._appSettings.tcf.tcString = prefs.getString("IABTCF_TCString", null)
        config._appSettings.tcf.vendorConsents = prefs.getString("IABTCF_VendorConsents", null)
        config._appSettings.tcf.vendorLegitimateInterests =
                prefs.getString(
                        "IABTCF_VendorLegitimateInterests",
                        null
                )
        config._appSettings.tcf.purposeConsents = prefs.getString("IABTCF_PurposeConsents", null)
        config._appSettings.tcf.purposeLegitimateInterests =
                prefs.getString(
                        "IABTCF_PurposeLegitimateInterests",
                        null
                )
        config._appSettings.tcf.specialFeaturesOptIns = prefs.getString("IABTCF_SpecialFeaturesOptIns", null)
    }

    /**
     *  Setup the player using an ElementsConfig - for ElementsPlayer
     */
    fun setupPlayer(type: PlayerType, config : ElementsConfig){
        this.updateAppSettingsFor(config)
        val json = Json(JsonConfiguration( encodeDefaults = false))
        // updateAppSettingsFor must run first so that the app settings are included in this JSON.
        val configData = json.stringify(ElementsConfig.serializer(),config)
        // The device ID is embedded inside a single-quoted JS string. It is set before the OM
        // scripts in the same head block.
        val omSdkDeviceIdTag = formHTMLTag(TagType.genericScriptTag,"", "window.cnxOMSDKDeviceId = '${config._appSettings.deviceID}';",type)
        val omServiceTag = formHTMLTag(TagType.genericScriptTag, OMService.prod.path,"",type)
        val omAdSessionTag = formHTMLTag(TagType.genericScriptTag, OMAdSession.prod.path,"",type)
        val omValidationTag = formHTMLTag(TagType.genericScriptTag, OMValidation.prod.path,"",type)
        val titleTag = formHTMLTag(TagType.titleTag,"","Connatix Player",type)
        val playerTag = formHTMLTag(TagType.playerScriptTag,"",API.apiPathForPlayerType(type),type)
        // The render tag carries the serialized config. Fields that still hold their defaults are
        // left out of the JSON because encodeDefaults is false, unless they are marked @Required.
        val renderTag = formHTMLTag(TagType.renderScriptTag,"", configData,type)
        // The head content is concatenated in this order: title, device ID script, then the OM
        // service, ad session and validation scripts.
        val htmlStruct = HTMLStruct(titleTag+omSdkDeviceIdTag+omServiceTag+omAdSessionTag+omValidationTag,playerTag,renderTag,Mode.scriptInBody)
        Log.d("TAG", "html struct exists" )
        val html = getHTMLCode(htmlStruct)
        Log.d("TAG", "html string exists")
        // The page gets this base URL rather than an empty origin, so relative paths and storage
        // resolve against it.
        playerWebview.loadDataWithBaseURL("https://player.example",html,"text/html; charset=UTF-8","UTF-8",null)
        Log.d("TAG", "loaded html")
    }

    /**
     * Setup the player using an PlayspaceConfig object - for PlayspacePlayer
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun setupPlayer(type: PlayerType, config : PlayspaceConfig){
        this.updateAppSettingsFor(config)
        val json = Json(JsonConfiguration( encodeDefaults = false))
        val configData = json.stringify(PlayspaceConfig.serializer(),config)
        val titleTag = formHTMLTag(TagType.titleTag,"","Super duper Connatix Player",type)
        val playerTag = formHTMLTag(TagType.playerScriptTag,"",API.apiPathForPlayerType(type),type)
        val renderTag = formHTMLTag(TagType.renderScriptTag,"", configData,type)
        val htmlStruct = HTMLStruct(titleTag,playerTag,renderTag,Mode.scriptInBody)
        Log.d("TAG", "html struct exists" )
        val html = getHTMLCode(htmlStruct)
        Log.d("TAG", "html string exists")
        playerWebview.loadDataWithBaseURL("https://player.example",html,"text/html; charset=UTF-8","UTF-8",null)
        Log.d("TAG", "loaded html")
    }

    /**
     * Stop the player.
     */
    open fun stopPlayer(){
        // finish is applied to whatever session exists. The flag is reset, so a later
        // activateOMSDK on this instance creates a new session.
        omAdSession?.finish()
        omAdSessionIsStarted = false
        viewabilityCheck?.let { mainHandler.removeCallbacks(it) }
        viewabilityCheck = null
        // The page is blanked 1000 ms after finish is called, not immediately.
        Run.after(1000) {
            playerWebview.loadDataWithBaseURL("","", "text/html; charset=UTF-8","UTF-8",null)
        }
    }
    //endregion

    //region events
    /**
     * Player events Listener -  add a listener / listen to an event with this method. When an event runs it will be sent with the receivedConnatixEvent method from Listenable.
     */
    fun listenFor(event : EventType, once: Boolean){
        // Two kinds of call are queued instead of sent to the player: every videoStarted request,
        // and any request made before PlayerStatus.rendered is true. The queue is only drained in
        // onPageFinished, and only once rendered is set.
        if(event == EventType.videoStarted || !PlayerStatus.rendered) {
            eventsToListenTo.add(Pair(event,once))
        } else {
            // The JS side calls back through the bridge name registered in init, so
            // "androidSDKInterface" must match in both places. data is the payload the player
            // hands to the callback.
            val eventResponse = "window.androidSDKInterface.getPlayerEvent('${event.rawValue}', data);"
            val methodType = if (once) "once" else "on"
            // The handle is stored on window under "remove" plus the Kotlin enum name, while the
            // player subscription uses rawValue. once selects player.once, which fires a single
            // time; otherwise player.on keeps firing.
            evaluate( "window.remove$event = window.player.$methodType('${event.rawValue}', function(data){$eventResponse});")
        }
    }

    /**
     * Player events Listener helper method. you can pass a list of EventType values which you want the player to listen to
     */
    fun listenForMore(events : List<EventType>){
        for (event in events) {
            listenFor(event, false)
        }
    }

    /**
     * Listen for all available player events.
     */
    fun listenForAllEvents(){
        for (event in EventType.values()) {
            listenFor(event, false)
        }
    }

    /**
     * Remove an EventType from the player listener.
     */
    fun remove(event: EventType){
        // videoStarted is never registered in the page, because listenFor always queues it, so
        // there is nothing to remove for it.
        if(event != EventType.videoStarted)
            evaluate("window.remove${event}();")
    }

    /**
     * Remove all events from the player listener.
     */
    fun removeAllEvents(){
        evaluate("window.player.removeAll();")
    }
    //endregion

    //region player commands
    /**
     * Play the player
     */
    fun play(){
        evaluate("window.player.play();")
    }

    /**
     * Pause the player
     */
    fun pause(){
        evaluate("window.player.pause();")
    }

    /**
     * Set the volume on the player
     */
    fun setVolume( volume : Float){
        // The volume is clamped to 0..1. For example, 1.5 is sent as 1.0 and -0.2 as 0.0.
        val safeVolume = Math.max(0f, Math.min(1f, volume)) // value has to be between 0 and 1
        evaluate("window.player.setVolume($safeVolume);")
    }

    /**
     * Toggle fullscreen mode of the player
     */
    fun toggleFullscreen(){
        evaluate("window.player.toggleFullscreen();")
    }

    /**
     * Set the video quality
     */
    fun setQuality(videoQuality: String){
        // The value is inserted into the script as written, without quotes, so it must be a valid
        // JS expression such as a number.
        evaluate( "window.player.setQuality($videoQuality);" )
    }

    //endregion


    //region js fetches and event senders
    /**
     * Called for fetching video details the moment a video is loaded
     */
    @ImplicitReflectionSerializer
    internal fun getVideoDetailsFromJS(){
        // Each fetch is posted and answered separately. The fields fill in asynchronously, in no
        // guaranteed order, after this returns.
        fetchVideoDetails()
        fetchVideoDuration()
        getQuality()
        getAvailableQualities()
        fetchVideoCurrentPosition()
    }

    /**
     * Called for fetching story details the moment a video is loaded
     */
    @ImplicitReflectionSerializer
    internal fun getStoryDetailsFromJS(){
        // As with the video details, the story fields are updated later as each callback arrives.
        getStoryPosition()
        getStoryId()
        fetchStoryTimeline()
        fetchStoryMetadata()
        getLayout()
    }

    /**
     *  Forwards an event to the delegate.
     */
    internal fun sendNativeEvent(event : Event) {
       // This goes through getDelegate, so a subclass override of getDelegate changes where events
       // are sent.
       getDelegate().receivedConnatixEvent(event)
    }

    /**
     * helper function to return the ratio of the player that is visible on the device.
     */
    internal fun getViewablePercentage() : String{
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .getMetrics(displayMetrics)
        val width  = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Viewability is measured on the parent, not on this view.
        val view = parent as View
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0].toFloat()
        val top = location[1].toFloat()
        // This is the fraction of the parent's width that lies on screen, clamped to 0..1. With a
        // screen width of 1080 and a view width of 400: left = 880 gives (1080-880)/400 = 0.5, and
        // left = -100 gives (-100+400)/400 = 0.75.
        val adPixelHorizontal = if(left < 0.0F) clamp(((left + view.width) / view.width), 0.0f, 1.0f ) else clamp((( width.toFloat() - left ) / view.width), 0.0f, 1.0f) // WIDTH
        // This is the same calculation applied vertically, using the top edge and the screen
        // height.
        val adPixelVertical = if(top < 0.0F) clamp(((top + view.height) / view.height), 0.0f, 1.0f ) else clamp(((height.toFloat() - top ) / view.height), 0.0f, 1.0f) // HEIGHT
        // The horizontal and vertical fractions are multiplied, treating the visible area as a
        // rectangle. For example, 0.5 * 0.8 = 0.4.
        val viewablePercentage = (adPixelVertical * adPixelHorizontal)
        // Rounding to one decimal means a change only counts when it crosses a 0.1 step, for
        // example 0.42 and 0.38 both give "0.4". The decimal point is always a dot, as JS needs.
        return "%.1f".format(Locale.US, viewablePercentage)
    }

    /**
     * helper SDK method for viewability.
     */
    fun clamp(v: Float, min: Float, max: Float): Float {
        // The value is returned within min..max. For example, clamp(1.3, 0, 1) returns 1.0.
        return Math.max(min, Math.min(max, v))
    }

    /**
     * Sends the current viewability ratio to the js player every 500ms. It only sends it if there is a change.
     */
    internal fun setViewableThreshold(){
        // The first check runs on the main looper as soon as it is dequeued, not after 500 ms.
        // A loop started before is ended, so only one runs.
        viewabilityCheck?.let { mainHandler.removeCallbacks(it) }
        mainHandler.post(object : Runnable {
            override fun run() {
                val percentage = getViewablePercentage()
                // Percentages are compared as strings, so the player is only told when the
                // formatted value changes.
                if(percentage != viewabilityPercentage){
                    viewabilityPercentage = percentage
                    evaluate("window.player.setViewableThreshold(${viewabilityPercentage})")
                }
                // The runnable reschedules itself every 500 ms until the view is detached or the
                // player is stopped.
                mainHandler.postDelayed(this, 500)
            }
        }.also { viewabilityCheck = it })
    }
    //endregion

    //region open measurement facilities
    /**
     * Activate the OMSDK.
     */
    internal fun activateOMSDK(){
        Logger.getLogger(ConnatixPlayerSDK::class.java.name).warning("!!!!!!!!!SDK VERSION 1.2.9!!!!!!!")
        // Activation uses applicationContext, which must be set through setApplicationContext
        // before this runs.
        Omid.activate(applicationContext)
        val partnerName = "Connatix"
        val version = "1.2.9"
        val partner = Partner.createPartner(partnerName, version)
        val videoUrl = ""
        val customReferenceData = ""
        val adSessionContext =
                AdSessionContext.createJavascriptAdSessionContext(
                        partner,
                        playerWebview, videoUrl, customReferenceData)

        // Creative type, impression type and both owners are left to the JavaScript in the page.
        // The final false is the last argument to createAdSessionConfiguration.
        val adSessionConfig = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.DEFINED_BY_JAVASCRIPT,
                ImpressionType.DEFINED_BY_JAVASCRIPT,
                Owner.JAVASCRIPT,
                Owner.JAVASCRIPT,
                false)

        mainHandler.post(object : Runnable {

            override fun run() {
                // The flag ensures a repeated activateOMSDK call creates no second session. It is
                // only read and written on the main looper.
                if(!omAdSessionIsStarted){
                    omAdSession = AdSession.createAdSession(adSessionConfig, adSessionContext)
                    omAdSession?.registerAdView(playerWebview)
                    Logger.getLogger(ConnatixPlayerSDK::class.java.name).warning("!!!!!!!!!ADD SESSION CREATED!!!!!!!")
                    // The session is null-checked after registerAdView because that call used a
                    // safe call. Only a non-null session is started and marked as started.
                    if (omAdSession != null) {
                        omAdSession?.start()
                        Logger.getLogger(ConnatixPlayerSDK::class.java.name).warning("!!!!!!!!!ADD SESSION START!!!!!!!")
                        omAdSessionIsStarted = true
                    } else {
                        Logger.getLogger(ConnatixPlayerSDK::class.java.name).warning("!!!!!!!!!ADD SESSION NOT STARTED!!!!!!!")
                    }
                }
            }

        })
    }

    //endregion

    //region js data fetch
    /**
     * initially triggered from getVideoDetailsFromJS - method parses the data received as a VideoDescription object, as JS sends us the data as JSON
     */
    @ImplicitReflectionSerializer
    private fun fetchVideoDetails() {
        this.evaluate("window.player.getVideoDetails();", object : Actionable<String> {
            override fun onResult(result: String){
                // The literal "null" string is how the JS reports no value. In that case the
                // previous field value is kept.
                if(result != "null") {
                    try {
                        videoDetails = Json.nonstrict.parse(VideoDescription.serializer(), result)
                    } catch (e: SerializationException) { }
                }
            }
        })
    }

    /**
     * initially triggered from getVideoDetailsFromJS - method parses the data received from the JS into a Float
     */
    private fun fetchVideoDuration() {
        this.evaluate("window.player.getVideoDuration();", object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        // A non-numeric result leaves videoDuration unchanged.
                        videoDuration = result.toFloat()
                    } catch (e: NumberFormatException) { }
                }
            }
        })
    }

    /**
     * initially triggered from getVideoDetailsFromJS - method parses the data received from the JS into an Int
     */
    private fun getQuality(){
        this.evaluate("window.player.getQuality();",  object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        // A non-integer result leaves videoQuality unchanged.
                        videoQuality = result.toInt()
                    } catch (e: NumberFormatException) { }
                }
            }

        })
    }

    /**
     * initially triggered from getVideoDetailsFromJS - method parses the json received from the JS into an Int list
     */
    @ImplicitReflectionSerializer
    private fun getAvailableQualities(){
        this.evaluate("window.player.getAvailableQualities();",  object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        videoAvailableQualities = Json.parse(Json.context.getContextualOrDefault(Int::class).list, result)
                    } catch (e: SerializationException) { }
                }
            }
        })
    }

    /**
     * initially triggered from getVideoDetailsFromJS - method parses the data received from the JS into a Float
     */
    fun fetchVideoCurrentPosition(){
        this.evaluate("window.player.getVideoCurrentPosition();",  object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        videoCurrentPosition = result.toFloat()
                    } catch (e: NumberFormatException) { }
                }
            }
        })
    }

    /**
     * initially triggered from getStoryDetailsFromJS - method parses the data received from the JS into a Int
     */
    fun getStoryPosition(){
        this.evaluate("window.player.getStoryPosition();",  object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        currentStoryPosition = result.toInt()
                    } catch (e: NumberFormatException) { }
                }
            }
        })
    }

    /**
     * initially triggered from getStoryDetailsFromJS - method parses the data received from the JS into a String
     */
    fun getStoryId(){
        this.evaluate("window.player.getStoryId();",  object : Actionable<String> {
            override fun onResult(result: String){
                // The raw JSON text of the result is stored as is.
                if(result != "null") { storyID = result }
            }
        })
    }

    /**
     * initially triggered from getStoryDetailsFromJS - method parses the json coming from the JS into an Int List
     */
    @ImplicitReflectionSerializer
    fun fetchStoryTimeline(){
        this.evaluate("window.player.getStoryTimeline();",  object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        storyTimeline = Json.parse(Json.context.getContextualOrDefault(Int::class).list, result)
                    } catch (e: SerializationException) { }
                }
            }
        })
    }

    /**
     * initially triggered from getStoryDetailsFromJS  - method parses the json received from the JS into a StoryMetadata list
     */
    @ImplicitReflectionSerializer
    fun fetchStoryMetadata(){
        this.evaluate("window.player.getStoryMetadata();",  object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        storyMetadata = Json.parse(Json.context.getContextualOrDefault(StoryMetadata::class).list, result)
                    } catch (e: SerializationException) { }
                }
            }
        })
    }

    /**
     * initially triggered from getStoryDetailsFromJS -  method parses the data received from the JS into a StoryLayout
     */
    fun getLayout(){
        this.evaluate("window.player.getLayout();",  object : Actionable<String> {
            override fun onResult(result: String){
                if(result != "null") {
                    try {
                        storyLayout = StoryLayout.fromInt(result.toInt())
                    } catch (e: NumberFormatException) { }
                }
            }
        })
    }
    //endregion

    //region WebView
    private fun evaluate(script: String){
        this.playerWebview.post(object : Runnable {
            override fun run() {
                playerWebview.evaluateJavascript(script, null)
            }
        })
    }

    /**
     * Both evaluate variants post to the WebView's thread, so callers may use them from any
     * thread. The result handed to onResult is the script's value encoded as JSON text, and null
     * or undefined arrive as the string "null".
     */
    private fun evaluate( script : String, runnableListener : Actionable<String>){
        this.playerWebview.post(object : Runnable {
            override fun run() {
                playerWebview.evaluateJavascript(script, ValueCallback<String>{ value -> runnableListener.onResult(value) })
            }
        })
    }
    //endregion

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A viewability loop that detaching paused starts again.
        viewabilityCheck?.let { mainHandler.removeCallbacks(it); mainHandler.post(it) }
    }

    override fun onDetachedFromWindow() {
        viewabilityCheck?.let { mainHandler.removeCallbacks(it) }
        super.onDetachedFromWindow()
    }

    override fun receivedConnatixEvent(event: Event) {
        // This forwards to the constructor delegate directly, ignoring any getDelegate override.
        this.delegate.receivedConnatixEvent(event);
    }
}
