/*
 * Shows one centred button whose job depends on the camera permission: either it asks for the
 * permission or it launches a picture-preview capture. The permission flag starts from the
 * system's current answer. After that, only the permission launcher's result changes it, and the
 * button switches on the next recomposition. A captured bitmap is compressed to bytes and passed
 * to onImageCaptured.
 */
package games.thinkin.camera

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import com.weltatra.cameraK.utils.AppContext
import com.weltatra.cameraK.utils.compressToByteArray
import games.thinkin.CenteredBox
import org.jetbrains.compose.resources.stringResource
import quadatra.composeapp.generated.resources.Res
import quadatra.composeapp.generated.resources.capture_image_button_text
import quadatra.composeapp.generated.resources.enable_camera_permission

/**
 * Asks for the camera permission until it is granted, then takes pictures through the device's
 * camera app; a cancelled capture hands nothing on.
 */
@Composable
fun CameraView(onImageCaptured: (ByteArray) -> Unit) {
    // Read once through remember with no keys. A permission granted elsewhere while this stays
    // composed isn't noticed until the launcher reports it.
    var permitted by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(AppContext.get(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    // A denial writes false, so the request button stays and can be tapped again.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { permitted = it }
    // TakePicturePreview returns a Bitmap instead of saving a file, so the bytes come from
    // compressing that bitmap with compressToByteArray's defaults.
    val cameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
            bitmap?.let { onImageCaptured(it.compressToByteArray()) }
        }

    CenteredBox(modifier = Modifier.fillMaxSize()) {
        if (permitted) {
            // This contract takes no input, hence null.
            Button(onClick = { cameraLauncher.launch(null) }) {
                Text(stringResource(Res.string.capture_image_button_text))
            }
        } else {
            Button(onClick = { permissionLauncher.launch(Manifest.permission.CAMERA) }) {
                Text(stringResource(Res.string.enable_camera_permission))
            }
        }
    }
}
