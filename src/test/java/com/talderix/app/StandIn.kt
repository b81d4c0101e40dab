package com.talderix.app

import backend.ApiServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID

/** Starts the API stand-in of stubs/ once on a free port and points the app at it (talderix.api.url). */
object StandIn {
    private val running: ApiServer by lazy { ApiServer.start(0) }

    fun server(): ApiServer = running.also { System.setProperty("talderix.api.url", it.baseUrl()) }

    fun newEmail() = "p${UUID.randomUUID().toString().take(8)}@mail.example"

    /** A bank slip as its QR image, base64 PNG. */
    fun slip(ref: String, amount: String, receiver: String = "0812345678"): String {
        val png = ByteArrayOutputStream()
        MatrixToImageWriter.writeToStream(QRCodeWriter().encode("SLIP|ref=$ref|receiver=$receiver|amount=$amount", BarcodeFormat.QR_CODE, 240, 240), "PNG", png)
        return Base64.getEncoder().encodeToString(png.toByteArray())
    }
}
