package app.ui

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Posts the picked image's bytes to the upload endpoint; the task's result is the stored file's
 * public URL (the response text).
 */
fun uploadImage(context: Context, uri: Uri): Task<Uri> = Tasks.call(Executors.newSingleThreadExecutor()) {
    // A null stream from the resolver fails the task through `!!` before any request is made.
    val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    // The server-side name is the millisecond clock plus ".jpg", whatever format the picked image
    // really has.
    val name = System.currentTimeMillis().toString() + ".jpg"
    val connection = URL("https://static-assets.example/upload.php?name=$name").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/octet-stream")
    connection.outputStream.use { it.write(bytes) }
    // An error status makes inputStream throw, which fails the task instead of returning a URL.
    val text = connection.inputStream.bufferedReader().use { it.readText() }
    connection.disconnect()
    // trim drops the line break a server reply may end with before parsing.
    Uri.parse(text.trim())
}
