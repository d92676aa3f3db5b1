/*
 * Renders a chat about one picture: a back button, a scrolling list, and a single-line question
 * field. The list holds the decoded picture, each turn's text parts, and a waiting line while
 * loading. All conversation data comes from ChatViewViewModel's state flow. This composable only
 * forwards the picture bytes once per byteArray and each sent question. The field is disabled
 * while an answer loads, so this UI can't send a second question mid-request.
 */
package games.thinkin.chat

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import games.thinkin.CenteredBox
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import quadatra.composeapp.generated.resources.Res
import quadatra.composeapp.generated.resources.back
import quadatra.composeapp.generated.resources.loading_answer_text
import quadatra.composeapp.generated.resources.uploading_image_text

/**
 * The picture, the conversation about it (the user's turns in bold) and a field whose send
 * action asks a follow-up question.
 */
@Composable
fun ChatView(byteArray: ByteArray, viewModel: ChatViewViewModel, onNewPicture: () -> Unit) {
    // Keyed on byteArray, so the effect reruns only for another array or a new composition.
    // onPicture ignores bytes equal to the ones it holds, so a recreated screen doesn't restart
    // the conversation.
    LaunchedEffect(byteArray) { viewModel.onPicture(byteArray) }
    val state by viewModel.state.collectAsState()
    // Decoded once per byteArray. Undecodable bytes give null, and the picture item is then left
    // out of the list.
    val picture = remember(byteArray) {
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)?.asImageBitmap()
    }
    // Kept across recompositions only, and emptied after each send.
    var question by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().safeDrawingPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only reports the tap; choosing what comes next is left to the caller's onNewPicture.
        IconButton(onClick = onNewPicture) {
            Image(painterResource(Res.drawable.back), contentDescription = "Back")
        }
        // weight(1f) gives the list all the height left over by the button and the field.
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            picture?.let {
                item { Image(it, contentDescription = null, modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp)) }
            }
            // Only text parts are shown, so the first turn's inline picture part adds nothing
            // here. Roles other than "user" get the default weight.
            items(state.contents) { content ->
                content.parts.mapNotNull { it.text }.forEach {
                    Text(it, fontWeight = if (content.role == "user") FontWeight.Bold else null)
                }
            }
            if (state.loading) item {
                CenteredBox(modifier = Modifier.fillMaxWidth()) {
                    // With one content, the only pending request is the first, picture-carrying
                    // one, hence the upload text. For example, after a follow-up the contents hold
                    // 3 (picture turn, answer, question), so the answer text shows.
                    Text(
                        stringResource(
                            if (state.contents.size == 1) Res.string.uploading_image_text
                            else Res.string.loading_answer_text
                        )
                    )
                }
            }
        }
        // Sending passes the raw text and always empties the field; ask drops blank questions.
        OutlinedTextField(
            value = question,
            onValueChange = { question = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.loading,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = {
                viewModel.ask(question)
                question = ""
            }),
        )
    }
}
