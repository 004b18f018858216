/*
 * Shows the about screen. initData sets the title, version text and description, and makes the
 * back arrow close the screen. Each of the two policy text views opens WebActivity with a page
 * address. onReady does nothing, and createBinding inflates the layout for the base class.
 */
package com.dallaza.allscan.activity

import android.content.Intent
import com.dallaza.allscan.activity.BaseVmActivity
import com.dallaza.allscan.R
import com.dallaza.allscan.databinding.ActivityAboutBinding
import com.dallaza.allscan.web.WebActivity

class AboutActivity : BaseVmActivity<ActivityAboutBinding>() {

    override fun initData() {

        binding.commTitle.tvTitle.text = "关于"

        binding.commTitle.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.tvPolicy.setOnClickListener {
            // Each tap starts a new WebActivity, which receives the page address as a string extra
            // under the key "mPath".
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra(
                "mPath",
                "http://docs.example/agreement/privacy-agreement.html"
            )
            startActivity(intent)
        }

        binding.tvService.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra(
                "mPath",
                "http://docs.example/agreement/user-agreement.html"
            )
            startActivity(intent)
        }

        binding.tvVersion.text = "1.0.2"

        binding.tvDesc.text = getString(R.string.app_desc)
    }

    override fun onReady() {

    }

    override fun createBinding(): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(layoutInflater)
    }
}
