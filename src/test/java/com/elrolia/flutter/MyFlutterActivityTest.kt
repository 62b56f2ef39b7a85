package com.elrolia.flutter

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.evvozo.facee.router.FlutterRouterMgr
import com.evvozo.facee.router.RouteTables
import com.evvozo.facee.tools.AppContext
import com.evvozo.facee.tools.AppVersion
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.junit.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The Flutter settings screen, opened through /flutter/router, answering its Dart side. */
@RunWith(HostRunner::class)
@Config(application = Application::class)
class MyFlutterActivityTest {
    private val codec = StandardMessageCodec.INSTANCE

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        RouteTables.init(app)
    }

    private fun open(): MyFlutterActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlutterRouterMgr().goSetting(host)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MyFlutterActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(MyFlutterActivity::class.java, started).setup().get()
    }

    /** What Dart gets back for a message it sends on a channel. */
    private fun fromDart(dart: DartExecutor, channel: String, message: Any?): Any? {
        var answer: Any? = "no reply"
        dart.handleMessageFromDart(channel, codec.encodeMessage(message)) { answer = codec.decodeMessage(it) }
        return answer
    }

    // The return and feedback actions also report the click through AppRouterMgr, whose
    // /palette/router table is not in the build yet, so they are not run here.
    @Test
    fun settingsChannelAnswersVersionAndUnknownCalls() {
        val act = open()
        val dart = act.flutterEngine.dartExecutor
        val channel = "facee_setting_method_channel"
        assertEquals(listOf(AppVersion.getVersionName(act)), fromDart(dart, channel, arrayListOf("setAppVerson", null)))
        // A method the handler does not know is answered "not implemented".
        assertNull(fromDart(dart, channel, arrayListOf("setting_unknown", null)))
        assertFalse(act.isFinishing)
    }

    @Test
    fun messageAndEventChannels() {
        val act = open()
        val dart = act.flutterEngine.dartExecutor
        assertEquals(
            mapOf("name" to "hello,Ann", "age" to "3"),
            fromDart(dart, "FaceeBasicMessageChannel", hashMapOf("name" to "Ann", "age" to 3))
        )
        // A listener on the event channel is greeted at once.
        fromDart(dart, "FaceeEventChannel", arrayListOf("listen", ""))
        val event = dart.sentToDart.last()
        assertEquals("FaceeEventChannel", event.key)
        assertEquals(listOf("Hello Facee faceeEventChannel"), codec.decodeMessage(event.value))
        // A second after start the screen says hello on the message channel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val hello = dart.sentToDart.last()
        assertEquals("FaceeBasicMessageChannel", hello.key)
        assertEquals("Hello Facee faceeBasicMessageChannel", codec.decodeMessage(hello.value))
    }

    @Test
    fun aListenerWithoutArgumentsIsGreetedToo() {
        val dart = open().flutterEngine.dartExecutor
        // Dart's receiveBroadcastStream() listens with null arguments.
        fromDart(dart, "FaceeEventChannel", arrayListOf("listen", null))
        assertEquals(listOf("Hello Facee faceeEventChannel"), codec.decodeMessage(dart.sentToDart.last().value))
    }
}
