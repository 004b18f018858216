/*
 * Shows the membership rules screen. initData first builds a fixed, in-memory list of rule groups,
 * and each group holds a heading and several feature entries. Each entry has a long description, a
 * drawable and a short label. initData then sets up the title bar and flattens the groups into one
 * RecyclerView list. Each group becomes a title row followed by one row per entry, in the order
 * the groups were added.
 */
package com.dallaza.allscan.vip

import androidx.recyclerview.widget.LinearLayoutManager
import com.dallaza.allscan.activity.BaseVmActivity
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.dslItem
import com.dallaza.allscan.R
import com.dallaza.allscan.adapter.DslVipRuleItem
import com.dallaza.allscan.adapter.DslVipRuleTitleItem
import com.dallaza.allscan.bean.RuleDetail
import com.dallaza.allscan.bean.VipRule
import com.dallaza.allscan.bean.VipRuleItem
import com.dallaza.allscan.databinding.ActivityVipRulesBinding

class VipRulesActivity : BaseVmActivity<ActivityVipRulesBinding>() {
    override fun onReady() {
    }

    override fun initData() {
        // VipRule is filled with add and read back with forEach, so the order of the add calls
        // below is the order shown on screen.
        val rule = VipRule()
        rule.add(
            VipRuleItem(
                listOf(
                    RuleDetail(
                        "对文档图片OCR，可将图片中文字识别出来",
                        R.drawable.ptsz,
                        "拍图识字"
                    ),
                    RuleDetail(
                        "将扫描的证件自动适配到纸上，供银行卡开户，信用卡办理等事宜打印使用",
                        R.drawable.zjsm,
                        "证件模式"
                    ),
                    RuleDetail(
                        "将整个文档所有页OCR（识别图片上的文字）结果与备注",
                        R.drawable.wjsm,
                        "OCR结果导出"
                    )
                ),
                "畅想高级功能"
            )
        )
        rule.add(
            VipRuleItem(
                listOf(
                    RuleDetail(
                        "将PDF转为Word,PPT,Excel等格式，编辑整理更方便",
                        R.drawable.gszh,
                        "PDF转文档"
                    ),
                    RuleDetail(
                        "翻译识别结果，支持多种语言，每月畅享1000次",
                        R.drawable.fxgd,
                        "翻译功能"
                    ),
                ),
                "专享商务特权"
            )
        )
        rule.add(
            VipRuleItem(
                listOf(
                    RuleDetail(
                        "会员可免费无限次保存高清大图",
                        R.drawable.wwst,
                        "高清大图"
                    ),
                ),
                "免费保存高清大图"
            )
        )
        // The back arrow in the shared title bar closes this activity.
        binding.commTitle.run {
            tvTitle.text = "会员细则"
            toolbar.setNavigationOnClickListener {
                finish()
            }
        }
        binding.rlContent.run {
            // A LinearLayoutManager stacks the rows vertically, one group after another.
            layoutManager = LinearLayoutManager(this@VipRulesActivity)
            val dslAdapter = DslAdapter()
            // Example: the three groups hold 3, 2 and 1 entries, which gives 3 title rows and 6
            // entry rows, so 9 items in all.
            rule.forEach {
                dslAdapter.dslItem(DslVipRuleTitleItem().apply {
                    text = it.rule_title
                })
                it.rule_details.forEach {detail->
                    dslAdapter.dslItem(DslVipRuleItem().apply {
                        // Each row gets its RuleDetail as itemData, and DslVipRuleItem renders it.
                        itemData = detail
                    })
                }
            }
            // The adapter is attached only after every item has been added.
            adapter = dslAdapter
        }
    }

    override fun createBinding(): ActivityVipRulesBinding {
        return ActivityVipRulesBinding.inflate(layoutInflater)
    }
}
