/*
 * Shows an assistant screen that turns the transaction list from TransactionViewModel into text
 * summaries and runs voice entry through VoiceRecorder. onViewCreated creates the helper objects,
 * wires the card clicks and starts observing transactions. The observer refreshes the expense and
 * income totals. Each card click reads the current LiveData value, passes it to AISmartAssistant
 * or SpendingHabitAnalyzer, and writes the result into the one shared analysis text view. Voice
 * input toggles by swapping the button's click listener between start and stop, and is gated by
 * the RECORD_AUDIO permission.
 */
package com.calbero.dailyphrase.ui.ai

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.ai.AISmartAssistant
import com.calbero.dailyphrase.analytics.SpendingHabitAnalyzer
import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.databinding.FragmentAiAssistantBinding
import com.calbero.dailyphrase.notification.SmartNotificationManager
import com.calbero.dailyphrase.viewmodel.TransactionViewModel
import com.calbero.dailyphrase.voice.VoiceRecorder

class AIAssistantFragment : Fragment() {
    
    /**
     * Backing field for the binding, null before onCreateView and after onDestroyView so the
     * fragment does not hold its views past their lifecycle.
     */
    private var _binding: FragmentAiAssistantBinding? = null
    /**
     * Non-null accessor that throws NullPointerException while _binding is null, so it may only be
     * read while the view exists.
     */
    private val binding get() = _binding!!
    
    /**
     * viewModels() scopes this instance to the fragment itself rather than to its activity.
     */
    private val viewModel: TransactionViewModel by viewModels()
    /**
     * These four are assigned in initializeComponents during onViewCreated; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var aiAssistant: AISmartAssistant
    private lateinit var habitAnalyzer: SpendingHabitAnalyzer
    private lateinit var notificationManager: SmartNotificationManager
    private lateinit var voiceRecorder: VoiceRecorder
    
    companion object {
        /**
         * Passed to requestPermissions so onRequestPermissionsResult can ignore results belonging
         * to other requests.
         */
        private const val PERMISSION_REQUEST_CODE = 123
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentAiAssistantBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Components are created before any listener that uses them is attached.
        initializeComponents()
        setupClickListeners()
        observeData()
    }
    
    /**
     * requireContext is valid here because the fragment is attached by the time onViewCreated
     * runs.
     */
    private fun initializeComponents() {
        aiAssistant = AISmartAssistant()
        habitAnalyzer = SpendingHabitAnalyzer()
        notificationManager = SmartNotificationManager(requireContext())
        voiceRecorder = VoiceRecorder(requireContext())
    }
    
    private fun setupClickListeners() {
        // Permission is checked again on every tap because the user can revoke it in system
        // settings at any time.
        binding.cardVoiceInput.setOnClickListener {
            if (checkPermission()) {
                startVoiceInput()
            } else {
                requestPermission()
            }
        }
        // The button forwards to the card until startVoiceInput replaces this listener with one
        // that stops recording.
        binding.btnVoiceInput.setOnClickListener { binding.cardVoiceInput.performClick() }
        
        binding.cardSmartCategory.setOnClickListener {
            showSmartCategoryAnalysis()
        }
        
        binding.cardAnomalyDetection.setOnClickListener {
            showAnomalyDetection()
        }
        
        binding.cardSpendingAdvice.setOnClickListener {
            showSpendingAdvice()
        }
        
        binding.cardHabitAnalysis.setOnClickListener {
            showHabitAnalysis()
        }
        
        binding.cardBudgetSuggestion.setOnClickListener {
            showBudgetSuggestion()
        }
        
        binding.cardSmartNotification.setOnClickListener {
            showSmartNotification()
        }
    }
    
    private fun observeData() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view gets one fresh observer instead of a duplicate.
        viewModel.allTransactions.observe(viewLifecycleOwner) { transactions ->
            updateAIInsights(transactions)
        }
    }
    
    private fun startVoiceInput() {
        // Replacing the listener makes the same button act as stop while listening; stopVoiceInput
        // puts the start behaviour back.
        val voiceButton = binding.btnVoiceInput
        voiceButton.text = getString(R.string.stop_voice_input)
        voiceButton.setOnClickListener {
            stopVoiceInput()
        }
        
        // The callback shows the parsed note and amount, then ends the session itself, so one
        // recognised result closes the recording.
        voiceRecorder.startListening { result ->
            binding.textVoiceResult.text = "识别结果：${result.note} - ¥${result.amount}"
            Toast.makeText(context, "语音识别成功", Toast.LENGTH_SHORT).show()
            
            stopVoiceInput()
        }
    }
    
    private fun stopVoiceInput() {
        // Restores the start label and a listener with the same permission check as the card, so
        // the next tap begins a new session.
        voiceRecorder.stopListening()
        val voiceButton = binding.btnVoiceInput
        voiceButton.text = getString(R.string.start_voice_input)
        voiceButton.setOnClickListener {
            if (checkPermission()) {
                startVoiceInput()
            } else {
                requestPermission()
            }
        }
    }
    
    private fun showSmartCategoryAnalysis() {
        // Reads the LiveData's current value instead of waiting for an update; before the first
        // load it is null, and the analysis runs on an empty list.
        val transactions = viewModel.allTransactions.value ?: emptyList()
        val patterns = aiAssistant.analyzeSpendingTrend(transactions)
        
        val message = buildString {
            appendLine("📊 智能分类分析")
            appendLine()
            
            // Each map entry is split into category and pattern; averageAmount is printed with two
            // decimals, so 12.5 becomes 12.50.
            patterns.forEach { (category, pattern) ->
                appendLine("$category:")
                appendLine("  平均金额: ¥${"%.2f".format(pattern.averageAmount)}")
                appendLine("  消费频率: ${pattern.frequency}次")
                appendLine("  趋势: ${getTrendText(pattern.trend)}")
                appendLine()
            }
        }
        
        binding.textAiAnalysis.text = message
    }
    
    private fun showAnomalyDetection() {
        val transactions = viewModel.allTransactions.value ?: emptyList()
        val anomalies = mutableListOf<String>()
        
        // For every transaction the whole list is filtered again, and only entries with the same
        // id are excluded; two entries that share an id would also leave each other out.
        transactions.forEach { transaction ->
            // Other transactions of the same category serve as the comparison baseline
            val sameCategory = transactions.filter { 
                it.category == transaction.category && it.id != transaction.id 
            }
            
            if (aiAssistant.detectAnomaly(transaction, sameCategory)) {
                // Flagged entries keep the order of the transaction list.
                anomalies.add("${transaction.category}: ¥${"%.2f".format(transaction.amount)} (${transaction.date})")
            }
        }
        
        // An empty result, including the empty-list case, shows the no-anomaly line instead of a
        // header with no items.
        val message = if (anomalies.isNotEmpty()) {
            buildString {
                appendLine("🚨 异常消费检测")
                appendLine()
                anomalies.forEach { appendLine("• $it") }
            }
        } else {
            "✅ 未检测到异常消费"
        }
        
        binding.textAiAnalysis.text = message
    }
    
    private fun showSpendingAdvice() {
        val transactions = viewModel.allTransactions.value ?: emptyList()
        val advice = aiAssistant.generateSpendingAdvice(transactions)
        
        // When the assistant returns no advice, a fixed positive message is shown instead.
        val message = if (advice.isNotEmpty()) {
            buildString {
                appendLine("💡 AI消费建议")
                appendLine()
                advice.forEach { appendLine("• $it") }
            }
        } else {
            "✅ 您的消费习惯很好，继续保持！"
        }
        
        binding.textAiAnalysis.text = message
    }
    
    private fun showHabitAnalysis() {
        val transactions = viewModel.allTransactions.value ?: emptyList()
        val analysis = habitAnalyzer.analyzeHabits(transactions)
        
        val message = buildString {
            appendLine("📈 消费习惯分析")
            appendLine()
            
            appendLine("📅 周度模式:")
            appendLine("  消费最多的一天: ${getDayText(analysis.weeklyPattern.mostSpendingDay)}")
            appendLine("  消费最少的一天: ${getDayText(analysis.weeklyPattern.leastSpendingDay)}")
            appendLine("  日均消费: ¥${"%.2f".format(analysis.weeklyPattern.averageDailySpending)}")
            appendLine()
            
            appendLine("📊 月度趋势:")
            appendLine("  趋势: ${getTrendText(analysis.monthlyTrend.trend)}")
            appendLine("  月均消费: ¥${"%.2f".format(analysis.monthlyTrend.monthlyAverage)}")
            appendLine()
            
            appendLine("💡 建议:")
            // Only the first three recommendations are printed, or fewer if the analyzer returns
            // fewer.
            analysis.recommendations.take(3).forEach { 
                appendLine("• $it")
            }
        }
        
        binding.textAiAnalysis.text = message
    }
    
    private fun showBudgetSuggestion() {
        val transactions = viewModel.allTransactions.value ?: emptyList()
        val suggestions = aiAssistant.suggestBudget(transactions)
        
        // Suggestions are read as category-to-amount pairs; an empty result shows a fixed
        // no-suggestion line.
        val message = if (suggestions.isNotEmpty()) {
            buildString {
                appendLine("💰 AI预算建议")
                appendLine()
                suggestions.forEach { (category, amount) ->
                    appendLine("$category: ¥${"%.2f".format(amount)}")
                }
            }
        } else {
            "暂无预算建议"
        }
        
        binding.textAiAnalysis.text = message
    }
    
    private fun showSmartNotification() {
        // Fixed text that neither calls notificationManager nor reads transactions; trimIndent
        // strips the shared leading indentation.
        val message = """
            🔔 智能提醒功能
            
            • 预算预警：当预算使用超过80%时提醒
            • 异常检测：检测异常消费并提醒
            • 习惯提醒：定期消费习惯提醒
            • 每日总结：每日消费情况总结
            
            这些提醒将帮助您更好地管理财务！
        """.trimIndent()
        
        binding.textAiAnalysis.text = message
    }
    
    private fun updateAIInsights(transactions: List<Transaction>) {
        // For an empty list the three total views keep whatever they last showed.
        if (transactions.isNotEmpty()) {
            val totalExpense = transactions
                .filter { it.type == TransactionType.EXPENSE }
                .sumOf { it.amount }
            
            val totalIncome = transactions
                .filter { it.type == TransactionType.INCOME }
                .sumOf { it.amount }
            
            binding.textTotalExpense.text = "总支出: ¥${"%.2f".format(totalExpense)}"
            binding.textTotalIncome.text = "总收入: ¥${"%.2f".format(totalIncome)}"
            
            // The ratio is updated only when income is positive, so it never divides by zero; for
            // example, 300 expense over 1200 income gives 25.0%.
            if (totalIncome > 0) {
                val expenseRatio = totalExpense / totalIncome * 100
                binding.textExpenseRatio.text = "支出比例: ${"%.1f".format(expenseRatio)}%"
            }
        }
    }
    
    private fun getTrendText(trend: String): String {
        // Any value other than these two exact lowercase strings, such as an uppercase or unknown
        // trend, is shown as stable.
        return when (trend) {
            "increasing" -> "上升趋势 📈"
            "decreasing" -> "下降趋势 📉"
            else -> "稳定 📊"
        }
    }
    
    private fun getDayText(day: String): String {
        // Unrecognised day strings pass through unchanged, so an unexpected value still appears
        // instead of a blank.
        return when (day) {
            "monday" -> "周一"
            "tuesday" -> "周二"
            "wednesday" -> "周三"
            "thursday" -> "周四"
            "friday" -> "周五"
            "saturday" -> "周六"
            "sunday" -> "周日"
            else -> day
        }
    }
    
    private fun checkPermission(): Boolean {
        // Compares the check result against PERMISSION_GRANTED through ContextCompat.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            android.Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }
    
    private fun requestPermission() {
        // The result of this request arrives in onRequestPermissionsResult below.
        requestPermissions(
            arrayOf(android.Manifest.permission.RECORD_AUDIO),
            PERMISSION_REQUEST_CODE
        )
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults is treated as a denial; a grant only shows a toast, so the
            // user must tap again to start recording.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "语音权限已授予", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "需要语音权限才能使用语音输入功能", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // A session still listening would call back into the dropped binding.
        voiceRecorder.stopListening()
        // Dropping the reference lets the view hierarchy be collected while the fragment instance
        // may still live on in the back stack.
        _binding = null
    }
}
