package app.bridge

import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.FrameLayout

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
/* imports of R8-renamed lifecycle internals (not public)
import androidx.lifecycle.v0_2
import androidx.lifecycle.y0_2
*/

/* imports of the invented package names R8 gave the merged library classes; the real ones follow
import ads.AdRequestData
import ads.BannerAdView
import ads.BannerSize
import ads.BaseBannerView
import ads.RequestBuilder
import adutil.ScreenMetrics
import animated.AnimatedDrawable
import buffers.BufferStream
import buffers.BufferUtil
import buffers.SourceStream
import cache.ArrayPool
import cache.BitmapPool
import clients.ClientHandle
import common.CompositeHandler
import compat.ContextServices
import content.ContentInfoSource
import crash.CommonHelpers
import crash.CrashController
import crash.ReportJob
import dbutil.DbUtil
import decoding.DecodeOptions
import decoding.HeaderParser
import executors.SerialExecutor
import extras.Extras
import extras.ExtrasFactory
import extras.MutableExtras
import extras.NoExtras
import factory.ObjectFactory
import factory.Poolable
import factory.Resetter
import handlers.EventHandler
import handles.HandleAttacher
import imaging.BitmapHolder
import imaging.BufferedImageStream
import keys.ExtraKey
import layout.Container
import layout.Widget
import listeners.CallbackAdapter
import measuring.Measure
import measuring.Measurer
import objects.InstancePool
import pools.Pool
import priority.Priority
import queue.ElementInputStream
import queue.ElementReader
import registry.ItemRegistry
import reports.ReportSender
import resources.ResourceHandle
import scheduling.ScheduleConfig
import settings.SettingsData
import solver.GoalRow
import solver.GoalVariable
import solver.TextBuilder
import storage.Database
import storage.SqlQuery
import tabs.TabIntent
import tabs.TabIntentBuilder
import tabs.TabSession
import text.TextJoin
import transcode.ResourceConverter
import transport.BackendContext
import twilight.DayState
import work.HandlerExecutor
import work.TaskExecutor
*/
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.datatransport.Priority
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

import com.bumptech.glide.load.ImageHeaderParser.ImageType
/* imports of R8-renamed Glide / Mobile Ads internals
import com.bumptech.glide.load.data.n_2
import com.google.android.gms.internal.ads.zzbcs
import com.google.android.gms.internal.ads.zzbct
import com.google.android.gms.internal.ads.zzhfv
*/
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// The banner role's R8 names, joined to the Mobile Ads public classes.
private typealias BannerAdView = AdView
private typealias BaseBannerView = BaseAdView
private typealias BannerSize = AdSize
private typealias RequestBuilder = AdRequest.Builder

// One holder shared by several unrelated roles; kind selects the role an instance plays.
class TypedHolder2 :
    /* interfaces of the merged library roles (R8-renamed internals of Glide, datatransport, Mobile Ads, InputContentInfoCompat)
    ContentInfoSource,
    InstancePool,
    TaskExecutor,
    ResourceConverter,
    Pool,
    zzbcs,
    EventHandler,
    */
    SuccessContinuation<Any?, Void> {
    /* ElementReader (Glide internal)
    ElementReader {
    */

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    constructor(context: Context, container: FrameLayout) {
        kind = 16
        primary = context
        secondary = container
        tertiary = BannerAdView(primary as Context)
    }

    /* Glide FactoryPools pool release (internal)
    override fun release(instance: Any?): Boolean {
        if (instance is Poolable) {
            instance.verifier().released = true
        }
        when (((secondary as Resetter) as CompositeHandler).kind) {
            24 -> {}
            else -> (instance as MutableList<*>).clear()
        }
        return (tertiary as Pool).release(instance)
    }
    */

    /* InputContentInfoCompat base-impl accessors (private in androidx.core)
    override fun getContentUri(): Uri {
        return primary as Uri
    }

    override fun requestPermission() {}

    override fun getLinkUri(): Uri {
        return tertiary as Uri
    }
    */

    /* Glide FactoryPools pool acquire (internal)
    override fun acquire(): Any? {
        var instance: Any? = (tertiary as Pool).acquire()
        if (instance == null) {
            instance = (primary as ObjectFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance!!.javaClass)
            }
        }
        if (instance is Poolable) {
            instance.verifier().released = false
        }
        return instance
    }
    */

    /* Glide byte reader (internal)
    @Throws(IOException::class)
    override fun read(input: ElementInputStream, length: Int) {
        try {
            input.read(primary as ByteArray, (secondary as IntArray)[0], length)
            (secondary as IntArray)[0] += length
        } finally {
            input.close()
        }
    }
    */

    /* InputContentInfoCompat base-impl accessors (private in androidx.core)
    override fun getInputContentInfo(): Any? {
        return null
    }

    override fun getDescription(): ClipDescription {
        return secondary as ClipDescription
    }
    */

    /* datatransport AutoValue SchedulerConfig.ConfigValue builder (package-private); use SchedulerConfig.ConfigValue.builder()
    fun buildConfig(): ScheduleConfig {
        var missing: String
        if (primary as Long? == null) {
            missing = " delta"
        } else {
            missing = ""
        }
        if (secondary as Long? == null) {
            missing = missing + " maxAllowedDelay"
        }
        if (tertiary as Set<*>? == null) {
            missing = androidx.activity.d_2.k(missing, " flags")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return ScheduleConfig(primary as Long?, secondary as Long?, tertiary as Set<*>?)
    }
    */

    /* datatransport AutoValue TransportContext builder (package-private); use TransportContext.builder()
    fun buildBackendContext(): BackendContext {
        var missing: String
        if (primary as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (tertiary as Priority? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return BackendContext(primary as String?, secondary as ByteArray?, tertiary as Priority?)
    }
    */

    /* Glide ImageReader (package-private)
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (kind) {
            11 -> {
                val buffer = BufferUtil.rewind(primary as ByteBuffer)
                return BitmapFactory.decodeStream(BufferStream(buffer), null, options)
            }
            12 -> {
                val stream = (primary as n_2).c as BufferedImageStream
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            else -> return BitmapFactory.decodeFileDescriptor(
                (tertiary as n_2).c().fileDescriptor,
                null, options
            )
        }
    }
    */

    /* Glide DrawableBytesTranscoder copy (uses R8-renamed Glide internals)
    override fun transcode(resource: ResourceHandle, options: DecodeOptions): ResourceHandle? {
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            return (secondary as ResourceConverter).transcode(
                BitmapHolder.obtain(drawable.bitmap, primary as BitmapPool), options
            )
        }
        if (drawable is AnimatedDrawable) {
            return (tertiary as ResourceConverter).transcode(resource, options)
        }
        return null
    }
    */

    /* WorkManager task executor (internal)
    fun executeOnBackground(runnable: Runnable) {
        (primary as SerialExecutor).execute(runnable)
    }
    */

    /* Lifecycle ViewModelProvider.get copy (R8-renamed internals); use androidx.lifecycle.ViewModelProvider
    fun get(modelClass: Class<*>): ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getByKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    fun getByKey(modelClass: Class<*>, key: String): ViewModel {
        val store = primary as ViewModelStore
        val existing = store.a.get(key) as ViewModel?
        if (modelClass.isInstance(existing)) {
            val factory = secondary as y0_2
            val requeryFactory: SavedStateViewModelFactory?
            if (factory is SavedStateViewModelFactory) {
                requeryFactory = factory
            } else {
                requeryFactory = null
            }
            if (requeryFactory != null) {
                val model = existing!!
                val lifecycle: Lifecycle? = requeryFactory.f
                if (lifecycle != null) {
                    val registry = requeryFactory.g!!
                    HandleAttacher.attachIfNeeded(model, registry, lifecycle)
                }
            }
            return existing as ViewModel
        }
        val extras = MutableExtras(tertiary as Extras)
        val modelKey = ExtraKey.VIEW_MODEL_KEY
        extras.map.put(modelKey, key)
        val created: ViewModel
        try {
            created = (secondary as y0_2).o(modelClass, extras)
        } catch (e: AbstractMethodError) {
            created = (secondary as y0_2).d(modelClass)
        }
        val targetStore = primary as ViewModelStore
        val previous = targetStore.a.put(key, created) as ViewModel?
        if (previous != null) {
            previous.b()
        }
        return created
    }
    */

    /* Glide ImageReader.getImageType copies (package-private)
    @Throws(IOException::class)
    fun imageType(): ImageType {
        when (kind) {
            11 -> return com.bumptech.glide.d_2.Q(secondary as List<*>, BufferUtil.rewind(primary as ByteBuffer))
            12 -> {
                val parsers = tertiary as List<*>
                val stream = (primary as n_2).c as BufferedImageStream
                stream.reset()
                return com.bumptech.glide.d_2.R(secondary as ArrayPool, stream, parsers)
            }
            else -> {
                val parsers = secondary as List<*>
                val rewinder = tertiary as n_2
                val arrayPool = primary as ArrayPool
                val size = parsers.size
                var index = 0
                while (true) {
                    val type: ImageType
                    if (index >= size) {
                        type = ImageType.UNKNOWN
                        return type
                    }
                    val parser = parsers[index] as HeaderParser
                    var stream: BufferedImageStream? = null
                    try {
                        stream = BufferedImageStream(FileInputStream(rewinder.c().fileDescriptor), arrayPool)
                        type = parser.getType(stream)
                    } catch (e: Throwable) {
                        if (stream != null) {
                            stream.release()
                        }
                        rewinder.c()
                        throw e
                    }
                    stream!!.release()
                    rewinder.c()
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                    index++
                }
            }
        }
    }
    */

    fun lastKnownLocation(provider: String): Location? {
        try {
            if ((secondary as LocationManager).isProviderEnabled(provider)) {
                return (secondary as LocationManager).getLastKnownLocation(provider)
            }
        } catch (e: Exception) {
            Log.d("TwilightManager", "Failed to get last known location", e)
        }
        return null
    }

    /* WorkManager WorkTagDao_Impl query (Room internals)
    fun tagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        val query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        (primary as Database).assertNotSuspendingTransaction()
        val cursor: Cursor = DbUtil.query(primary as Database, query)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }
    */

    fun loadBanner(adUnitId: String?, direction: String, collapsible: Boolean) {
        (tertiary as BannerAdView).setAdUnitId(adUnitId)
        val banner: BaseBannerView = tertiary as BannerAdView
        val widthDp: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics: WindowMetrics =
                ((primary as Context).getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
            val bounds: Rect = currentWindowMetrics.bounds
            val containerWidth = (secondary as FrameLayout).width.toFloat()
            widthDp = ((if (containerWidth == 0.0f) bounds.width().toFloat() else containerWidth)
                    / (primary as Context).resources.displayMetrics.density).toInt()
        } else {
            widthDp = 320
        }
        val context = primary as Context
        val standardSize = AdSize.BANNER
        val screenHeight = Math.round(context.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density)
        val size: BannerSize
        if (screenHeight == -1) {
            size = BannerSize.INVALID
        } else {
            val min = Math.min(90, Math.round(screenHeight * 0.15f))
            val height = Math.max(
                Math.min(
                    if (widthDp > 655) Math.round(widthDp / 728.0f * 90.0f)
                    else if (widthDp > 632) 81
                    else if (widthDp > 526) Math.round(widthDp / 468.0f * 60.0f)
                    else if (widthDp > 432) 68
                    else Math.round(widthDp / 320.0f * 50.0f),
                    min
                ),
                50
            )
            size = BannerSize(widthDp, height)
        }
        /* AdSize keeps its adaptive flag internal; the public factory AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize sets it
        size.adaptive = true
        */
        banner.setAdSize(size)
        (secondary as FrameLayout).addView(tertiary as BannerAdView)
        if (collapsible) {
            val bundle = Bundle()
            bundle.putString("collapsible", direction)
            val builder = RequestBuilder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle) as RequestBuilder
            val request = builder.build()
            (tertiary as BannerAdView).loadAd(request)
        } else {
            val target: BaseBannerView = tertiary as BannerAdView
            val builder = RequestBuilder()
            target.loadAd(builder.build())
        }
    }

    /* ConstraintLayout BasicMeasure.measure copy (R8-renamed solver internals)
    fun measureWidget(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val measure = secondary as Measure
        val behaviors = widget.dimensionBehaviors
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.width = widget.getWidth()
        (secondary as Measure).height = widget.getHeight()
        val current = secondary as Measure
        current.needsSolverPass = false
        current.strategy = strategy
        val horizontalMatch = current.horizontalBehavior == 3
        val verticalMatch = current.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val defaults = widget.matchConstraintDefaults
        if (horizontalRatio && defaults[0] == 4) {
            current.horizontalBehavior = 1
        }
        if (verticalRatio && defaults[1] == 4) {
            current.verticalBehavior = 1
        }
        measurer.measure(widget, current)
        widget.setWidth((secondary as Measure).measuredWidth)
        widget.setHeight((secondary as Measure).measuredHeight)
        val result = secondary as Measure
        widget.hasBaseline = result.measuredHasBaseline
        widget.baselineDistance = result.measuredBaseline
        widget.hasBaseline = widget.baselineDistance > 0
        result.strategy = 0
        return result.needsSolverPass
    }
    */

    /* Lifecycle ServiceLifecycleDispatcher.postDispatchRunnable copy (private DispatchRunnable)
    fun dispatch(event: Lifecycle.Event) {
        val pending = tertiary as v0_2?
        if (pending != null) {
            pending.run()
        }
        val runnable = v0_2(primary as LifecycleRegistry, event)
        tertiary = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }
    */

    override fun then(result: Any?): Task<Void> {
        /* Firebase Crashlytics send-reports continuation (Crashlytics is not served)
        val settings = result as SettingsData?
        val noValue: String? = null
        val task: Task<Void>
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            task = Tasks.forResult<Void>(null)
        } else {
            val tasks = arrayOfNulls<Task<*>>(2)
            tasks[0] = CrashController.pendingTask((tertiary as ReportJob).controller as CrashController)
            val job = tertiary as ReportJob
            val sender: ReportSender = (job.controller as CrashController).reportSender
            val executor = primary as Executor
            tasks[1] = sender.send(if (job.includeId) secondary as String? else noValue, executor)
            task = Tasks.whenAll(*tasks)
        }
        return task
        */
                throw UnsupportedOperationException("Firebase Crashlytics is not served")
    }

    override fun toString(): String {
        when (kind) {
            /* ConstraintLayout solver GoalRow.toString copy (R8-renamed solver internals)
            3 -> {
                val variable = primary as GoalVariable?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = TextBuilder.start(text).append((primary as GoalVariable).strengths[i]).append(" ").toString()
                    }
                }
                return TextJoin.join(text, "] ").append(primary as GoalVariable?).toString()
            }
            */
            else -> return super.toString()
        }
    }

    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        tertiary = priority
    }

    /* ConstraintLayout BasicMeasure.solveLinearSystem copy (solver internals)
    fun solveLayout(container: Container, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = tertiary as Container
        root.optimizationLevel = optimizationLevel
        root.layout()
    }
    */

    /* ConstraintLayout BasicMeasure.updateHierarchy copy (solver internals)
    fun updateHierarchy(container: Container) {
        (primary as ArrayList<Any?>).clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i) as Widget
            val behaviors = widget.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                (primary as ArrayList<Any?>).add(widget)
            }
        }
        container.graph.needsRebuild = true
    }
    */

    fun insertSorted(label: String?, weight: Double, tieBreaker: Double) {
        var index = 0
        while (index < (primary as List<*>).size) {
            val currentWeight = (tertiary as List<*>)[index] as Double
            val currentTieBreaker = (secondary as List<*>)[index] as Double
            if (weight < currentWeight || currentWeight == weight && tieBreaker < currentTieBreaker) {
                break
            }
            index++
        }
        (primary as MutableList<Any?>).add(index, label)
        (tertiary as MutableList<Any?>).add(index, weight)
        (secondary as MutableList<Any?>).add(index, tieBreaker)
    }

    /* Mobile Ads custom-tabs launcher (R8-renamed GMA internals)
    override fun zza() {
        val session: TabSession = (primary as zzbct).zza()
        val tabIntent: TabIntent = TabIntentBuilder(session).build()
        val packageName = zzhfv.zza(secondary as Context)
        tabIntent.intent.setPackage(packageName)
        tabIntent.launch(secondary as Context, tertiary as Uri)
        val context = secondary as Context
        (primary as zzbct).zzf(context as Activity)
    }
    */

    constructor(owner: LifecycleOwner) {
        kind = 6
        primary = LifecycleRegistry(owner)
        secondary = Handler()
    }

    /* ViewModelProvider constructors (R8-renamed lifecycle internals)
    constructor(store: ViewModelStore, factory: y0_2, defaultExtras: Extras) {
        kind = 7
        primary = store
        secondary = factory
        tertiary = defaultExtras
    }

    constructor(store: ViewModelStore, handler: CompositeHandler, flags: Int) : this(store, handler)

    constructor(owner: ViewModelStoreOwner, factory: ExtrasFactory) : this(
        owner.viewModelStore, factory,
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else NoExtras.EMPTY
    )
    */

    /* Mobile Ads custom-tabs launcher constructor
    constructor(ads: zzbct, context: Context, uri: Uri) {
        kind = 21
        primary = ads
        secondary = context
        tertiary = uri
    }
    */

    constructor(third: Any?, first: Any?, second: Any?, kindValue: Int) {
        kind = kindValue
        tertiary = third
        primary = first
        secondary = second
    }

    constructor(first: Any?, second: Any?, third: Any?, kindValue: Int, flags: Int) {
        kind = kindValue
        primary = first
        secondary = second
        tertiary = third
    }

    /* constructors of internal roles (GMA client, WorkManager Room DAO, WorkManagerTaskExecutor, ConstraintLayout solver)
    constructor(handle: ClientHandle, target: EventTarget) {
        kind = 26
        primary = target
        secondary = handle
        val adapter = CallbackAdapter(this, 1)
        tertiary = adapter
        handle.client.zza(adapter)
    }

    constructor(database: Database) {
        kind = 0
        primary = database
        secondary = InsertAdapter(this, database, 6)
        tertiary = SharedStatement(this, database, 2)
    }

    constructor(service: ExecutorService) {
        kind = 9
        secondary = Handler(Looper.getMainLooper())
        tertiary = HandlerExecutor(this, 0)
        primary = SerialExecutor(service)
    }

    constructor(row: GoalRow, other: GoalRow) {
        kind = 3
        tertiary = row
        secondary = other
    }
    */

    /* ViewModelProvider constructor
    constructor(store: ViewModelStore, handler: CompositeHandler) : this(store, handler, NoExtras.EMPTY)
    */

    /* AppCompat TwilightManager constructor (private TwilightState)
    constructor(context: Context, manager: LocationManager) {
        kind = 2
        tertiary = DayState()
        primary = context
        secondary = manager
    }
    */

    /* ConstraintLayout BasicMeasure constructor
    constructor(container: Container) {
        kind = 4
        primary = ArrayList<Any?>()
        secondary = Measure()
        tertiary = container
    }
    */

    /* Firebase Crashlytics DevelopmentPlatformProvider copy (Crashlytics is not served)
    constructor(holder: SharedHolder, flags: Int) : this(holder)

    constructor(holder: SharedHolder) {
        kind = 27
        tertiary = holder
        val resourceId = CommonHelpers.resourceId(
            holder.primary as Context,
            "com.google.firebase.crashlytics.unity_version", "string"
        )
        if (resourceId != 0) {
            primary = "Unity"
            secondary = (holder.primary as Context).resources.getString(resourceId)
            val message = "Unity Editor version is: " + secondary as String?
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            val flutter: Boolean
            if ((holder.primary as Context).assets != null) {
                flutter = try {
                    val stream: InputStream? = (holder.primary as Context).assets.open("flutter_assets/NOTICES.Z")
                    if (stream != null) {
                        stream.close()
                    }
                    true
                } catch (e: IOException) {
                    false
                }
            } else {
                flutter = false
            }
            if (flutter) {
                primary = "Flutter"
                secondary = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                primary = null
                secondary = null
            }
        }
    }
    */

    /* Glide ImageReader constructors (package-private)
    constructor(arrayPool: ArrayPool, stream: SourceStream, parsers: List<*>) {
        kind = 12
        com.bumptech.glide.c_2.d(arrayPool)
        secondary = arrayPool
        com.bumptech.glide.c_2.d(parsers)
        tertiary = parsers
        primary = n_2(stream, arrayPool)
    }

    constructor(descriptor: ParcelFileDescriptor, parsers: List<*>, arrayPool: ArrayPool) {
        kind = 13
        com.bumptech.glide.c_2.d(arrayPool)
        primary = arrayPool
        com.bumptech.glide.c_2.d(parsers)
        secondary = parsers
        tertiary = n_2(descriptor)
    }
    */

    constructor(kindValue: Int) {
        kind = kindValue
        when (kindValue) {
            17, 18, 24 -> {}
            20 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
            }
            /* Glide ImageHeaderParser registry (internal)
            25 -> primary = ItemRegistry()
            */
            else -> {
                primary = Collections.emptyList<Any>()
                secondary = Collections.emptyList<Any>()
            }
        }
    }

    constructor(marker: Any?) : this(24)

    companion object {
        @JvmField
        var instance: TypedHolder2? = null
    }
}
