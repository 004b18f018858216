/*
 * Runs one document conversion screen. It reads the source file and the conversion direction from
 * the arguments, then waits for a login result before uploading the file, starting a conversion
 * task and polling that task. Control passes through chained LiveData observers: the upload result
 * picks doc-to-pdf or pdf-to-doc, the task result starts a polling coroutine that asks once a
 * second for up to 30 seconds, and the result observers set up in onCreateView cancel that
 * coroutine and open the conversion list at 100. The shared job field lets completion, task errors
 * and timeouts end the same poll.
 */
package com.dallaza.allscan.fileconvert

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.angcyo.dsladapter.DslItemDecoration
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.dallaza.allscan.R
import com.dallaza.allscan.bean.FileConvertData
import com.dallaza.allscan.databinding.FragmentDoctConvertDealBinding
import com.dallaza.allscan.fragments.BaseFragment
import com.dallaza.allscan.login.LoginViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.koin.android.ext.android.inject

class DocConvertDealFragment : BaseFragment<FragmentDoctConvertDealBinding>() {
    /**
     * Set in onCreate from the "data" argument; if it stays null, no upload is started, although
     * the observers are still registered.
     */
    private var fileConvertData: FileConvertData? = null
    /**
     * Read from "back_page"; handleBackPress acts only on a blank value or on "ToHomePage".
     */
    private var backPage: String? = null
    private var itemDecoration = DslItemDecoration()
    /**
     * Read from "type". "pdf" selects the doc-to-pdf call, and any other value, the empty default
     * included, is passed to convertPdfToDoc as its type.
     */
    private var convertType: String = ""

    private val fileConvertViewModel by inject<FileConvertViewModel>()
    private val loginViewModel by inject<LoginViewModel>()

    /**
     * Holds the most recent polling coroutine, so that the completion and error handlers can
     * cancel it.
     */
    private var job: Job? = null

    override fun init() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctConvertDealBinding {
        return FragmentDoctConvertDealBinding.inflate(inflater, container, false)
    }

    override fun onFirstResume() {
        // Only a non-null, non-empty list starts the work, and only the first entry's token and
        // user id are used for every request that follows.
        loginViewModel.loginResultFlow().onEach {
            if (!it.isNullOrEmpty()) {
                val loginResult = it[0]
                // 执行上传和转换的逻辑
                LogUtils.e("${fileConvertData}  $convertType")
                binding.tvContent.text = "转换中"
                fileConvertData?.let { it1 ->
                    fileConvertViewModel.uploadFile(
                        token = loginResult.token,
                        userId = loginResult.session.user_id,
                        displayName = it1.displayName,
                        filePath = it1.path
                    )
                }
                // On success, the upload's file_url becomes the fileId of the conversion request,
                // and the !! expects a successful result to carry data.
                fileConvertViewModel.uploadState.observe(viewLifecycleOwner) { result ->
                    if (result.isSuccess) {
                        if (convertType == "pdf") {
                            fileConvertViewModel.convertDocToPdf(
                                token = loginResult.token,
                                userId = loginResult.session.user_id,
                                fileId = result.data!!.file_url,
                            )
                        } else {
                            fileConvertViewModel.convertPdfToDoc(
                                token = loginResult.token,
                                userId = loginResult.session.user_id,
                                fileId = result.data!!.file_url,
                                type = convertType,
                            )
                        }

                    } else {
                        // If the upload fails, no conversion is requested; the bar is hidden and
                        // the error replaces the status text.
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.tvContent.text = result.error.toString()
                    }
                }
                fileConvertViewModel.doc2pdfTask.observe(viewLifecycleOwner) { result ->
                    if (result.isSuccess) {
                        result.data?.task_id?.let {
                            // Polls on the IO dispatcher inside lifecycleScope, so the poll also
                            // ends when the fragment's lifecycle is destroyed.
                            job = lifecycleScope.launch(Dispatchers.IO) {
                                try {
                                    // 设置超时
                                    withTimeout(30 * 1000L) {
                                        // The loop ends only when progress reaches 100. This file
                                        // writes progress only after the loop, so how it reaches
                                        // 100 depends on what fetchDoc2pdfResult does with each
                                        // response.
                                        while (fileConvertViewModel.progress.value < 100) {
                                            fileConvertViewModel.fetchDoc2pdfResult(loginResult.token, loginResult.session.user_id, it)
                                            delay(1 * 1000L) // 每1秒请求一次
                                        }
                                        fileConvertViewModel.progress.value = 100f

                                    }
                                } catch (e: Exception) {
                                    // A plain cancellation, such as job.cancel() when a result
                                    // reports 100, is rethrown and shows no failure.
                                    // TimeoutCancellationException is itself a
                                    // CancellationException, so it is excluded by name and joins
                                    // other errors in the failure path.
                                    if (e is CancellationException && e !is TimeoutCancellationException) throw e
                                    // lifecycleScope runs this on the main thread, which the view
                                    // updates in showConvertFailed need, and waits 1500 ms first.
                                    lifecycleScope.launch {
                                        delay(1500L)
                                        showConvertFailed()
                                    }
                                }
                            }
                        }
                    } else {
                        // If the task could not be created, any poll still running from an earlier
                        // task is cancelled before the error is shown.
                        ToastUtils.showShort(result.error.toString())

                        job?.cancel()
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.tvContent.text = result.error.toString()
                    }
                }
                fileConvertViewModel.pdf2docTask.observe(viewLifecycleOwner) { result ->
                    if (result.isSuccess) {
                        result.data?.task_id?.let {
                            job = lifecycleScope.launch(Dispatchers.IO) {
                                try {
                                    // 设置超时
                                    withTimeout(30 * 1000L) {
                                        // Same polling as the doc-to-pdf branch, with an isActive
                                        // check as well. delay also throws on cancellation, so
                                        // either check ends the loop.
                                        while (isActive && fileConvertViewModel.progress.value < 100) {
                                            fileConvertViewModel.fetchPdf2docResult(loginResult.token, loginResult.session.user_id, it)
                                            delay(1 * 1000L) // 每1秒请求一次
                                        }
                                        fileConvertViewModel.progress.value = 100f
                                    }
                                } catch (e: Exception) {
                                    if (e is CancellationException && e !is TimeoutCancellationException) throw e
                                    lifecycleScope.launch {
                                        delay(1500L)
                                        showConvertFailed()
                                    }
                                }
                            }
                        }
                    } else {
                        job?.cancel()
                        ToastUtils.showShort(result.error.toString())
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.tvContent.text = result.error.toString()
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** A poll that timed out or failed: tells the user and ends the in-progress state, if the view still stands. */
    private fun showConvertFailed() {
        // The call comes 1.5 s after the poll ends, so the view may already be gone; this returns
        // early so that views are only touched while one exists.
        if (view == null) return
        ToastUtils.showShort("转换失败")
        binding.progressBar.visibility = View.INVISIBLE
        binding.tvContent.text = "转换失败"
    }

    override fun handleBackPress() {
        // A blank or missing back_page navigates up, "ToHomePage" closes the whole activity, and
        // any other value makes the press do nothing.
        if (backPage.isNullOrBlank()) {
            findNavController().navigateUp()
        } else {
            when (backPage) {
                "ToHomePage" -> {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            backPage = it.getString("back_page", "")
            convertType = it.getString("type", "")
            // The argument may be a URI string or a FileConvertData. Any other Serializable type
            // makes the cast below throw ClassCastException.
            val data = it.getSerializable("data")
            data?.let {
                val fileData: FileConvertData = when (it) {
                    is String -> {
                        LogUtils.e(it)
                        val uri = Uri.parse(it)
                        val path = UriUtils.uri2File(uri).absolutePath
                        LogUtils.e(path)
                        // For example, /storage/emulated/0/Docs/a.docx splits into
                        // /storage/emulated/0/Docs and a.docx, and the separator goes into neither
                        // part.
                        val lastSeparatorIndex = path.lastIndexOf("/")
                        val mainPath = path.substring(0, lastSeparatorIndex)
                        val fileName = path.substring(lastSeparatorIndex + 1)
                        FileConvertData(fileName, mainPath, path, 0)
                    }

                    else -> it as FileConvertData
                }
                fileConvertData = fileData
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        // The result observers are registered before super.onCreateView and tied to
        // viewLifecycleOwner, so they are removed with the view.
        fileConvertViewModel.resDoc2pdfResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                result.data?.let {
                    // A result counts only when its progress string is non-empty and differs from
                    // the view model's current progress. For example, "100" against 40f passes,
                    // and toFloat gives 100f, which counts as completion.
                    if (!it.progress.isNullOrEmpty() && fileConvertViewModel.progress.value != it.progress.toFloat()) {

                        if (it.progress.toFloat() == 100f) {
                            // Completion cancels the poll first, and because the poll's catch
                            // rethrows that cancellation, no failure message follows; then the
                            // views are hidden and the conversion list is opened.
                            job?.cancel()
                            ToastUtils.showShort("转换完成")
                            binding.progressBar.visibility = View.INVISIBLE
                            binding.tvContent.visibility = View.INVISIBLE
                            findNavController().navigate(R.id.action_docConvertDealFragment_to_docConvertListFragment)
                        }
                    }
                }
            } else {
                // A failed poll response only shows a toast, and polling continues until
                // completion or the 30-second timeout.
                ToastUtils.showShort("转换失败")
            }
        }
        // Mirrors the doc-to-pdf observer for pdf-to-doc results, sharing the same progress value
        // and job.
        fileConvertViewModel.resPdf2docResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                result.data?.let {
                    // Same rule as the doc-to-pdf result: null and empty are excluded before
                    // toFloat.
                    if (!it.progress.isNullOrEmpty() && fileConvertViewModel.progress.value != it.progress.toFloat()) {

                        if (it.progress.toFloat() == 100f) {
                            job?.cancel()
                            ToastUtils.showShort("转换完成")
                            binding.progressBar.visibility = View.INVISIBLE
                            binding.tvContent.visibility = View.INVISIBLE
                            findNavController().navigate(R.id.action_docConvertDealFragment_to_docConvertListFragment)
                        }
                    }
                }
            } else {
                ToastUtils.showShort("转换失败")
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's navigation icon goes through handleBackPress, so it follows the same
        // back_page rules as the back key.
        with(binding.commTitle) {
            tvTitle.text = "转换详情"
            toolbar.setNavigationOnClickListener {
                handleBackPress()
            }
        }
    }

}
