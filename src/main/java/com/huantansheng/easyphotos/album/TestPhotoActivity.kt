/*
 * A minimal activity that only shows the test_photo layout.
 */
package com.huantansheng.easyphotos.album

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.huantansheng.easyphotos.R

class TestPhotoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.test_photo)
    }
}
