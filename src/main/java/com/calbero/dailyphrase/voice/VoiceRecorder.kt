/*
 * Wraps one SpeechRecognizer session at a time: startListening tears down any previous recognizer,
 * starts free-form recognition in zh-CN and, when results arrive, parses the best match into a
 * VoiceResult for the callback. Errors, partial results and the other listener events are ignored,
 * so the callback runs only on final results that hold at least one match.
 */
package com.calbero.dailyphrase.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

/**
 * 语音记账：listens through Android's SpeechRecognizer and turns the best match into a note and an
 * amount.
 */
class VoiceRecorder(private val context: Context) {

    data class VoiceResult(val note: String, val amount: Double)

    private var recognizer: SpeechRecognizer? = null

    fun startListening(callback: (VoiceResult) -> Unit) {
        stopListening()
        recognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(object : RecognitionListener {
                override fun onResults(results: Bundle) {
                    results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        ?.firstOrNull()
                        ?.let { callback(parse(it)) }
                }

                override fun onReadyForSpeech(params: Bundle?) = Unit
                override fun onBeginningOfSpeech() = Unit
                override fun onRmsChanged(rmsdB: Float) = Unit
                override fun onBufferReceived(buffer: ByteArray?) = Unit
                override fun onEndOfSpeech() = Unit
                override fun onError(error: Int) = Unit
                override fun onPartialResults(partialResults: Bundle?) = Unit
                override fun onEvent(eventType: Int, params: Bundle?) = Unit
            })
            startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            })
        }
    }

    fun stopListening() {
        recognizer?.run {
            // Inside run these calls go to the SpeechRecognizer, not to this class's own
            // stopListening.
            stopListening()
            destroy()
        }
        recognizer = null
    }

    companion object {
        /**
         * Matches the first number, with any spaces and one 元 or 块 after it.
         */
        private val AMOUNT = Regex("""(\d+(?:\.\d+)?)\s*[元块]?""")

        /**
         * 午饭35元 gives (午饭, 35.0); words with no number give the whole text and 0.0.
         */
        private fun parse(text: String): VoiceResult {
            val match = AMOUNT.find(text) ?: return VoiceResult(text.trim(), 0.0)
            // Example: 打车 12.5 块 回家 loses 12.5 块 and gives note 打车  回家 with its inner spaces kept
            // and amount 12.5; in 买了2杯咖啡30元 the first number wins, giving 2.0 and note 买了杯咖啡30元.
            return VoiceResult(text.removeRange(match.range).trim(), match.groupValues[1].toDouble())
        }
    }
}
