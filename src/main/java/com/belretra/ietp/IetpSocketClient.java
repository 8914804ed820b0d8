/*
 * Runs IetpClient over a socket: the socket supplies both streams, and closing the connection
 * closes the socket itself.
 */
package com.belretra.ietp;

import java.io.IOException;
import java.net.Socket;

public class IetpSocketClient extends IetpClient
{
    private Socket socket;

    public IetpSocketClient(Socket socket, IetpClientInfo info) throws IOException
    {
        super(socket.getInputStream(), socket.getOutputStream(), info);
        this.socket = socket;
    }

    @Override
    protected void closeStream()
    {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    public void setSocket(Socket socket) throws IOException
    {
        // The old socket is closed first, so the closeStream that attachStream triggers finds
        // socket null and does nothing; the new socket is stored only after attaching.
        closeStream();
        StreamPair streamPair = new StreamPair(socket.getInputStream(), socket.getOutputStream());
        attachStream(streamPair);
        this.socket = socket;
    }
}
