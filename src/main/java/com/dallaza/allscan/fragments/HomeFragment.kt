/*
 * Drives the home screen: a rotating banner pager with a line indicator, shortcut buttons that
 * open ScanActivity with an ActionType, and a paged list of the user's documents. The list is only
 * loaded once LoginViewModel's flow gives a login result, which is kept in loginResult.
 * loadDocuments asks HomeViewModel for a page, and the LiveData results come back to the handle*
 * methods, which fill the DslAdapter or change its status. The page counter is shared by
 * pull-to-refresh, load-more, the status retry and the failure path. Events on the shared channel
 * with tags "refresh_home" and "empty_action" trigger reloads or navigation.
 */
package com.dallaza.allscan.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.network.retrofit.BaseResp
import com.android.common.ui.statusbar.StatusBarUtil
import com.angcyo.dsladapter.isLastPosition
import com.angcyo.dsladapter.isOnlyOne
import com.blankj.utilcode.util.ScreenUtils
import app.ui.core.util.RefreshHelper
import app.ui.core.util.dip
import app.ui.core.util.slide.configSlideChildTypeHeader
import app.ui.core.util.slide.configSlideChildTypeSlider
import com.android.common.channel.ChannelScope
import com.android.common.channel._channel
import com.android.common.channel.sendEvent
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslItemDecoration
import com.angcyo.dsladapter.dslItem
import com.angcyo.dsladapter.getDpi
import com.angcyo.dsladapter.data.updateData
import com.angcyo.dsladapter.data.updateOrCreateItemByClass
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.adapter.AppAdapterStatusItem
import com.dallaza.allscan.adapter.DslHomeDocItem
import com.dallaza.allscan.bean.DocumentBean
import com.dallaza.allscan.bean.DocumentData
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.databinding.FragmentHomeBinding
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.login.LoginAction
import com.dallaza.allscan.login.LoginViewModel
import com.dallaza.allscan.viewmodel.HomeViewModel
import com.dallaza.allscan.vip.VipActivity
import com.dallaza.allscan.wedgit.DocumentBottomSheet
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView
import org.koin.android.ext.android.get

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

	companion object {
		const val TAG = "HomeFragment"
	}

	/**
	 * Both view models are resolved through Koin on the first read of the getters below; with
	 * LazyThreadSafetyMode.NONE there is no lock, so that first read should stay on one thread.
	 */
	private val homeViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { get<HomeViewModel>() }
	private val loginViewModelLazy = lazy(LazyThreadSafetyMode.NONE) { get<LoginViewModel>() }
	private val itemDecoration = DslItemDecoration()
	/**
	 * Starts at 1, is set back to 1 by every refreshing load, goes up by one on load-more and goes
	 * down by one when a later page fails.
	 */
	private var page = 1
	private var pageSize = 10
	/**
	 * The list order fixes the pager positions and the indicator count; the rotation loop maps a
	 * picked image back to its position with indexOf.
	 */
	private val bannerImages = arrayListOf(
		R.drawable.banner_home_1, R.drawable.banner_home_2
	)

	private val adapter: DslAdapter = DslAdapter().apply { dslAdapterStatusItem = AppAdapterStatusItem() }
	/**
	 * Null means logged out; isLoggedIn and the document menu check it, and loadDocuments takes
	 * the token and user id from it.
	 */
	var loginResult: LoginResult? = null
	/**
	 * Observes deleteResult, the same LiveData as handleDeleteResult, so a successful delete
	 * reaches both handlers, and each one calls loadDocuments.
	 */
	private fun handleRefreshResult(c: BaseResp<*>) {
		if (c.isSuccess()) {
			loadDocuments()
		}
	}

	/**
	 * Event "delete" goes out under tag "documentSheet", the same tag the bottom sheet is shown
	 * with at 191. When logged out, isLoggedIn also switches the adapter to its logged-out status.
	 */
	private fun handleDeleteResult(c: BaseResp<*>) {
		if (c.isSuccess() && isLoggedIn()) {
			sendEvent("delete", "documentSheet")
			loadDocuments()
			ToastUtils.showShort("删除成功")
		}
	}

	/**
	 * The retry toast also shows when the call succeeded but loginResult is null.
	 */
	private fun handleRenameResult(c: BaseResp<*>) {
		if (c.isSuccess() && isLoggedIn()) {
			sendEvent("rename", "documentSheet")
			loadDocuments()
			ToastUtils.showShort("修改成功")
		} else {
			ToastUtils.showShort("请重试")
		}
	}

	private fun handleListResult(c: BaseResp<*>) {
		if (c.isSuccess() && isLoggedIn()) {
			adapter.changeHeaderItems { it.isEmpty() }
			// Item width in pixels; for example, a 1080 px wide screen gives 880.
			val width = ScreenUtils.getAppScreenWidth() - 200
			val gray = ContextCompat.getColor(requireContext(), R.color.gray1)
			// A null data field or a null list gives a null updateDataList.
			val dataList = (c.data as DocumentData?)?.list
			// The adapter places the rows using the current page and pageSize, so page must
			// already hold the requested page number when the result arrives.
			adapter.updateData {
				updatePage = page
				pageSize = this@HomeFragment.pageSize
				updateDataList = dataList
				updateOrCreateItem = { oldItem, itemData, _ ->
					updateOrCreateItemByClass(DslHomeDocItem::class.java, oldItem) {
						onlyDrawOffsetArea = true
						// Each list element must be a DocumentBean; any other type throws
						// ClassCastException here.
						this.itemData = itemData as DocumentBean
						itemWidth = width
						itemDecorationColor = gray
						// Opens ScanActivity at a destination chosen by doc_type (100, 101, 105,
						// 106 or 107), always passing doc_id, doc_type and the "ToHomePage" back
						// page; any other doc_type does nothing on click.
						itemClick = {
							LogUtils.e(itemData)
							when (itemData.doc_type) {
								100 -> {
									val intent = Intent(requireContext(), ScanActivity::class.java)
									intent.putExtra("Page", R.id.resultFragment)
									intent.putExtra("actionType", ActionType.IMG2TXT)
									intent.putExtra("back_page", "ToHomePage")
									intent.putExtra("doc_id", itemData.id)
									intent.putExtra("doc_type", itemData.doc_type)
									startActivity(intent)
								}
								101 -> {
									val intent = Intent(requireContext(), ScanActivity::class.java)
									intent.putExtra("Page", R.id.resultFragment)
									intent.putExtra("actionType", ActionType.PAT_FIGURE_TRANSLATION)
									intent.putExtra("back_page", "ToHomePage")
									intent.putExtra("doc_id", itemData.id)
									intent.putExtra("doc_type", itemData.doc_type)
									startActivity(intent)
								}
								105 -> {
									val intent = Intent(requireContext(), ScanActivity::class.java)
									intent.putExtra("Page", R.id.seeAllThingFragment)
									intent.putExtra("back_page", "ToHomePage")
									intent.putExtra("doc_id", itemData.id)
									intent.putExtra("doc_type", itemData.doc_type)
									startActivity(intent)

								}
								106 -> {
									val intent = Intent(requireContext(), ScanActivity::class.java)
									intent.putExtra("Page", R.id.resultTableFragment)
									intent.putExtra("back_page", "ToHomePage")
									intent.putExtra("doc_id", itemData.id)
									intent.putExtra("doc_type", itemData.doc_type)
									startActivity(intent)
								}
								107 -> {
									val intent = Intent(requireContext(), ScanActivity::class.java)
									intent.putExtra("Page", R.id.pretreatmentFragment)
									intent.putExtra("back_page", "ToHomePage")
									intent.putExtra("doc_id", itemData.id)
									intent.putExtra("doc_type", itemData.doc_type)
									// The image URL is passed as a one-element list under "mPath".
									intent.putExtra("mPath", arrayListOf(itemData.image_url))
									startActivity(intent)
								}
							}
						}
						itemBindOverride = { itemHolder, _, _, _ ->
							itemHolder.click(R.id.ibMenu) {
								// The menu does nothing while logged out; the sheet gets the item,
								// the view model and the current login result.
								loginResult?.let { loginResult ->
									val bottomSheet = DocumentBottomSheet(
										itemData, homeViewModel, loginResult
									)
									val args = Bundle().apply {
										putString("title", "提示")
									}
									bottomSheet.arguments = args
									bottomSheet.show(childFragmentManager, "documentSheet")
								}

							}
							if (!itemGroupParams.isOnlyOne()) {
								itemBottomInsert = if (itemGroupParams.isLastPosition()) 0 else (getDpi() * 0.5).toInt()
							}
						}
					}
				}
			}
		} else {
			// A failure past page 1 only changes the load-more footer and keeps the list already
			// shown. A first-page failure sets the status of the whole adapter. The page counter
			// is rolled back so the next load more asks for the same page.
			if (page > 1) {
				page--
				adapter.setLoadMore(11)
			} else {
				adapter.setAdapterStatus(3)
			}
			LogUtils.e("${c.errorMsg}")
		}
		// Runs on both branches, so the refresh indicator stops whether or not the load succeeded.
		binding.laySlide.finishRefresh()
	}

	private val loginViewModel: LoginViewModel
		get() = loginViewModelLazy.value
	val homeViewModel: HomeViewModel
		get() = homeViewModelLazy.value

	/**
	 * The View parameter is there only so the method can be passed as a click listener reference.
	 */
	private fun onImg2TxtClick(view: View) {
		val intent = Intent(requireContext(), ScanActivity::class.java)
		intent.putExtra("actionType", ActionType.IMG2TXT)
		intent.putExtra("back_page", "ToHomePage")
		startActivity(intent)
	}

	private fun onDocumentScanClick(view: View) {
		val intent = Intent(requireContext(), ScanActivity::class.java)
		intent.putExtra("actionType", ActionType.DOCUMENT_SCANNING)
		intent.putExtra("back_page", "ToHomePage")
		startActivity(intent)
	}

	private fun onCertificateClick(view: View) {
		val intent = Intent(requireContext(), ScanActivity::class.java)
		intent.putExtra("actionType", ActionType.CERTIFICATE_SCANNING)
		intent.putExtra("back_page", "ToHomePage")
		startActivity(intent)
	}

	private fun onFormatConversionClick(view: View) {
		val intent = Intent(requireContext(), ScanActivity::class.java)
		intent.putExtra("actionType", ActionType.FORMAT_CONVERSION)
		intent.putExtra("back_page", "ToHomePage")
		startActivity(intent)
	}

	/**
	 * Unlike the other shortcuts, this one passes no "back_page" extra.
	 */
	private fun onSeeAllClick(view: View) {
		val intent = Intent(requireContext(), ScanActivity::class.java)
		intent.putExtra("actionType", ActionType.SEE_ALL_THINGS)
		startActivity(intent)
	}

	/**
	 * Sends event 1 under the "ToHomePage" tag, the same string the other intents pass as
	 * back_page.
	 */
	private fun onHomeEvent(view: View) {
		sendEvent(1, "ToHomePage")
	}

	private fun onVipClick(view: View) {
		this.startActivity(Intent(this.requireContext(), VipActivity::class.java))
	}

	/**
	 * Besides returning the result, it shows the adapter's logged-out status and stops the refresh
	 * when no login result is held; the load and result handlers rely on this to show the empty
	 * state.
	 */
	private fun isLoggedIn(): Boolean {
		if (loginResult == null) {
			adapter.setAdapterStatus(1)
			binding.laySlide.finishRefresh()
		}
		return loginResult != null
	}

	// Listens on the shared event channel for Boolean events with one of the given tags
	private fun ChannelScope.receiveEvent(
		tags: Array<out String>, active: Boolean = false, lifecycleOwner: LifecycleOwner,
		block: suspend CoroutineScope.(Any?) -> Unit,
	) {
		// Each call opens its own subscription, which consumeEach reads until the ChannelScope's
		// coroutine scope is cancelled. An empty tags array matches only events with a blank tag.
		launch {
			_channel.openSubscription().consumeEach { bus ->
				if (bus.event is Boolean) {
					if ((tags.isEmpty() && bus.tag.isBlank()) || tags.contains(bus.tag)) {
						// In active mode, every event gets a new MutableLiveData observed by
						// lifecycleOwner, so the block only runs once that owner is at least
						// STARTED.
						if (active) {
							MutableLiveData<Any?>().apply {
								observe(lifecycleOwner) {
									launch { block(it) }
								}
								value = bus.event
							}
						} else {
							// In inactive mode the block runs inside the consuming coroutine, so a
							// slow block holds back the next event on this subscription.
							block(bus.event)
						}
					}
				}
			}
		}
	}

	override fun onFirstResume() {
		// An empty or null list clears the rows and shows the logged-out status; otherwise the
		// first entry becomes the login and page 1 is loaded. The collector is launched before the
		// login load is requested below.
		loginViewModel
			.loginResultFlow()
			.onEach { loginResults ->
				if (loginResults.isNullOrEmpty()) {
					loginResult = null
					adapter.clearItems()
					adapter.setAdapterStatus(1)
				} else {
					loginResult = loginResults[0]
					loadDocuments()
				}
			}
			.onStart { }
			.launchIn(viewLifecycleOwner.lifecycleScope)

		viewLifecycleOwner.lifecycleScope.launchWhenCreated { loginViewModel.loadLoginResults() }

		// Rotates the banner every 5 s for at most 3,600,000 ms (one hour), touching the pager
		// only on Main. withTimeout ends with TimeoutCancellationException, which lands in the
		// second catch.
		viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
			try {
				withTimeout(60 * 60 * 1000L) {
					while (isActive) {
						withContext(Dispatchers.Main) {
							// The random pick can equal the current page, and then the banner
							// stays put for another tick; with two images this happens about half
							// the time.
							val next = bannerImages.random()
							val currentPage = bannerImages.indexOf(next)
							if (currentPage != binding.homeTop.vpTop.currentItem) {
								binding.homeTop.vpTop.currentItem = currentPage
							}
						}
						delay(5000L)
					}
				}
			} catch (e: TimeoutException) {
				e.printStackTrace()
			} catch (e: Exception) {
				e.printStackTrace()
			}


		}
	}

	override fun handleBackPress() {
		// Back finishes the host activity instead of leaving the fragment.
		requireActivity().finish()
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentHomeBinding.inflate(inflater, container, false)

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View {
		// Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
		// again when the view is recreated.
		homeViewModel
			.deleteResult
			.observe(viewLifecycleOwner, Observer(::handleRefreshResult))
		homeViewModel
			.deleteResult
			.observe(viewLifecycleOwner, Observer(::handleDeleteResult))
		homeViewModel
			.renameResult
			.observe(viewLifecycleOwner, Observer(::handleRenameResult))
		homeViewModel
			.documentResult
			.observe(viewLifecycleOwner, Observer(::handleListResult))
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onResume() {
		super.onResume()
	}

	override fun init() {
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.apply {
			val statusBarHeight = StatusBarUtil.getStatusBarHeight(requireContext())
			val colorPrimary = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
			val color689afe = ContextCompat.getColor(requireContext(), R.color.color_689afe)
			statusBarView.apply {
				layoutParams.height = statusBarHeight
				setBackgroundColor(Color.TRANSPARENT)
				isVisible = true
			}
			layHeader.configSlideChildTypeHeader()
			homeTop.apply {
				btnScanText.setOnClickListener(::onImg2TxtClick)
				btnScanContent.setOnClickListener(::onDocumentScanClick)
				tx01.setOnClickListener(::onCertificateClick)
				tx02.setOnClickListener(::onFormatConversionClick)
				tx03.setOnClickListener(::onSeeAllClick)
				tx04.setOnClickListener(::onHomeEvent)
				// White at alpha 0x40, about 25 % opacity.
				magicIndicator.setBackgroundColor(Color.parseColor("#40ffffff"))
				val commonNavigator = CommonNavigator(requireContext())
				commonNavigator.setAdjustMode(true)
				commonNavigator.adapter = object : CommonNavigatorAdapter() {
					override fun getCount(): Int {
						return bannerImages.size
					}

					override fun getIndicator(context: Context): IPagerIndicator {
						return LinePagerIndicator(context).apply {
							lineHeight = getDpi() * 1.5f
							setColors(Color.WHITE)
						}
					}

					override fun getTitleView(context: Context, index: Int): IPagerTitleView {
						return DummyPagerTitleView(context)
					}
				}
				magicIndicator.navigator = commonNavigator
				// The indicator is not bound to the pager, so every callback is forwarded to it.
				// Selecting page 0 tints the shortcut backgrounds with colorPrimary, and any other
				// page uses color_689afe.
				vpTop.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
					override fun onPageSelected(position: Int) {
						super.onPageSelected(position)
						val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.shape_circle_16a085)
						val drawable1 = ContextCompat.getDrawable(requireContext(), R.drawable.shape_circle_16a085)
						if (position == 0) {
							drawable?.setTint(colorPrimary)
							drawable1?.setTint(colorPrimary);
						} else {
							drawable?.setTint(color689afe);
							drawable1?.setTint(color689afe);
						}
						// One drawable instance is shared by the four text shortcuts, and
						// drawable1 by the two scan buttons.
						drawable?.let {
							tx01.background = it;
							tx02.background = it
							tx03.background = it
							tx04.background = it
						};
						drawable1?.let {
							btnScanText.background = it
							btnScanContent.background = it
						};
						magicIndicator.onPageSelected(position)
					}

					override fun onPageScrollStateChanged(state: Int) {
						super.onPageScrollStateChanged(state)
						magicIndicator.onPageScrollStateChanged(state)
					}

					override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
						super.onPageScrolled(position, positionOffset, positionOffsetPixels)
						magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
					}
				})
				// One item per image, in list order, so the pager position equals the index in
				// bannerImages, which the rotation loop relies on.
				vpTop.adapter = DslAdapter().apply {
					for (bannerImage in bannerImages) {
						dslItem(R.layout.item_home_banner) {
							itemBindOverride = { itemHolder, _, _, _ ->
								(itemHolder.view(R.id.ivImg) as AppCompatImageView?)?.setImageResource(bannerImage)
							}
						}
					}
				}
				vpTop.currentItem = 0
			}
			layHeader.run {
				txVip.setOnClickListener(::onVipClick)
				// Collapsed header height: 55 dip plus the status bar. For example, at density 3
				// with a 72 px status bar it is 237 px; the same value limits the slider and
				// offsets the refresh.
				val minHeight = requireActivity().dip(55) + statusBarHeight
				minimumHeight = minHeight
				laySlider.minVerticalMargin = minHeight
				laySlide.refreshOffset = minHeight
			}
			layRefresh.setRefreshInterface(RefreshHelper(requireContext()))
			laySlide.run {
				expandHeader()
				doOnSliderOffsetChange {
					// The bars are opaque while the slide offset is below the header's collapsible
					// range; for example, a 600 px header with a 237 px minimum gives 363, so an
					// offset of 300 colours them and 400 clears them.
					if (it < binding.layHeader.height - binding.layHeader.minimumHeight) {
						binding.toolbar.setBackgroundColor(colorPrimary)
						binding.statusBarView.setBackgroundColor(colorPrimary)
					} else {
						binding.toolbar.setBackgroundColor(Color.TRANSPARENT)
						binding.statusBarView.setBackgroundColor(Color.TRANSPARENT)
					}
				}
			}
			rvAll.run {
				layoutManager = LinearLayoutManager(requireContext())
				adapter = this@HomeFragment.adapter
				// Keeps a single instance of the shared decoration on the list.
				if (itemDecorationCount == 0) {
					addItemDecoration(itemDecoration)
				}
				configSlideChildTypeSlider()
				// Asks for the next page without resetting the counter; handleListResult rolls the
				// counter back if that page fails.
				this@HomeFragment.adapter.dslLoadMoreItem.onRefresh = {
					page++
					loadDocuments(false)
				}
				this@HomeFragment.adapter.dslAdapterStatusItem.onRefresh = { loadDocuments() }
			}
			// Goes through LiveData (active = true), so "refresh_home" only reloads once the
			// fragment is started.
			ChannelScope(this@HomeFragment, Lifecycle.Event.ON_DESTROY).receiveEvent(arrayOf("refresh_home"),
			                                                                         active = true,
			                                                                         lifecycleOwner = this@HomeFragment) { loadDocuments() }
			ChannelScope(this@HomeFragment, Lifecycle.Event.ON_DESTROY).receiveEvent(arrayOf("empty_action"),
			                                                                         active = false,
			                                                                         lifecycleOwner = this@HomeFragment) {
				// Only Boolean events arrive here, and false is ignored. A true event opens login
				// when logged out, otherwise the camera for IMG2TXT.
				if (it == true) {
					if (loginResult == null) {
						startActivity(Intent(requireContext(), LoginAction::class.java))
					} else {
						val intent = Intent(requireContext(), ScanActivity::class.java)
						intent.putExtra("actionType", ActionType.IMG2TXT)
						intent.putExtra("Page", R.id.cameraFragment)
						intent.putExtra("back_page", "ToHomePage")
						startActivity(intent)
					}
				}
			}
			laySlide.setOnRefreshListener { _, _ -> loadDocuments() }
		}
	}

	/**
	 * isRef = true restarts at page 1; false keeps the page the caller already set. The non-null
	 * assertions rely on the isLoggedIn check just before them.
	 */
	private fun loadDocuments(isRef: Boolean = true) {
		if (isLoggedIn()) {
			if (isRef) {
				page = 1
			}
			homeViewModel.loadDocuments(loginResult!!.token, loginResult!!.session.user_id, page, pageSize)
		}
	}
}
