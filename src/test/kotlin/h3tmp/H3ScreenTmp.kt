package h3tmp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.history.HistoryManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class H3ScreenTmp {
    @Test
    fun shot() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        HistoryManager.instance.helper = null
        HistoryManager.instance.open(app)
        val now = System.currentTimeMillis()
        for (i in 0 until 14) HistoryManager.instance.recordVisit(app, "https://site${i % 6}.com/p$i", "Page $i", now - 100000 + i * 1000).blockingAwait()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fun save(name: String) {
            val root = a.window.decorView
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            FileOutputStream("/work/build/h3/$name.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        save("home")
        val field = a.tabPagerAdapter.page.scrollableSearchView.resizableSearchView.closeableEditText.editText
        field.requestFocus()
        field.setText("Page 1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        save("typing")
    }
}
