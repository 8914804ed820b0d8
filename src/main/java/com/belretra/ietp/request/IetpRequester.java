/*
 * Sends one request on a background thread and reads back a length-prefixed reply, handing the
 * decoded payload or an error to an IetpResponse. The asynchronous entry only starts the thread.
 * The synchronous entries wait on a private holder, which the thread notifies after storing its
 * result, and then copy any error code into the caller's IetpError. The thread connects, has the
 * request's event write the request, and reads the reply, whose first byte picks how it is
 * unmasked and parsed; it then disconnects.
 */
package com.belretra.ietp.request;

import com.belretra.ietp.Log;
import com.belretra.ietp.Utils;
import com.belretra.ietp.event.IetpRegisterEvent;
import com.belretra.ietp.event.IetpUnregisterEvent;
import com.belretra.ietp.exception.IetpTimeoutException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IetpRequester {

	private static final Log log = Log.createLog("IetpRequester");

	private static class RequestThread extends Thread {

		private IetpConnection connection;
		private IetpRequest request;
		private IetpResponse response;
		/**
		 * When true, deliver also wakes a caller waiting on the response object's monitor.
		 */
		private final boolean synchronous;

		public RequestThread(IetpConnection conn, IetpRequest req, IetpResponse resp, boolean sync) {
			connection = conn;
			request = req;
			response = resp;
			synchronous = sync;
		}

		/**
		 * Notifies only after response() has stored the result, so a woken caller sees it; with a
		 * null response the result is dropped.
		 */
		private void deliver(byte[] data, IetpError error) {
			if (response != null) {
				response.response(data, error);
				if (synchronous) {
					synchronized (response) {
						response.notifyAll();
					}
				}
			}
		}

		// Reads until the buffer is full, over as many reads as that takes.
		private boolean readFully(InputStream in, byte[] buf) {
			int length = -1;
			try {
				for (int offset = 0; offset < buf.length; offset += length) {
					length = in.read(buf, offset, buf.length - offset);
					if (length <= 0) {
						return false;
					}
				}
			} catch (IOException ex) {
				return false;
			}
			return true;
		}

		public void readResponse(InputStream in) {
			byte[] buf = new byte[2];
			if (!readFully(in, buf)) { // fill length
				deliver(null, new IetpError((byte) 1));
				return;
			}
			// Big-endian unsigned 16-bit length: bytes 0x01, 0x02 give 258 payload bytes.
			int length = ((buf[0] & 0xFF) << 8) | (buf[1] & 0xFF);
			buf = new byte[length];
			if (!readFully(in, buf)) { // fill response
				deliver(null, new IetpError((byte) 1));
				return;
			}
			// A type byte plus one more byte are needed before buf[1] is read below.
			if (length < 2) {
				deliver(null, new IetpError((byte) 1));
				return;
			}
			byte[] key = null;
			boolean masking = true;

			// Masking code.
			if (buf[0] == 63) {
				// for IetpErrorType
				if (buf[1] == 1 || buf[1] == 2) {
					masking = false;
				}
			} else if (buf[0] == 5 || buf[0] == 6) {
				// boot block responses are not masked as a whole
				masking = false;
			}
			// Unmasking starts after the type byte and uses the client's key; it is skipped for
			// type 63 with code 1 or 2 and for types 5 and 6.
			if (masking) {
				key = request.clientInfo.getKey();
				Utils.decryptData(buf, key, 1, buf.length - 1);
			}

			IetpError error = null;
			// Type 63 carries its error code in byte 1 and reaches the final deliver.
			if (buf[0] == 63) {
				error = new IetpError(buf[1]);
				int error_code = buf[1];
			} else if (buf[0] == 3 || buf[0] == 64) {
				// Types 3 and 64 end with a default IetpError and no data.
				error = new IetpError();
				deliver(null, error);
				return;
			} else if (buf[0] == 65) {
				if (length < 5) {
					deliver(null, new IetpError((byte) 1));
					return;
				}
				int test = buf[1];
				int read_index = buf[2];
				// The payload length in bytes 3-4 must equal what follows the 5-byte header; a
				// 9-byte reply needs the value 4 and delivers bytes 5 through 8.
				short vlc_length = (short) (((buf[3] & 0xFF) << 8) | (buf[4] & 0xFF));
				if (vlc_length <= 0 || (vlc_length != (length - 5))) {
					deliver(null, new IetpError((byte) 1));
					return;
				}
				byte[] des = new byte[vlc_length];
				System.arraycopy(buf, 5, des, 0, des.length);
				deliver(des, null);
				return;
			} else if (buf[0] == 5 || buf[0] == 6) {
				byte[] decdata = new byte[6];

				// Needs the type byte plus 6 bytes, so at least 7.
				if (length < decdata.length + 1) {
					deliver(null, new IetpError((byte) 1));
					return;
				}
				System.arraycopy(buf, 1, decdata, 0, decdata.length);
				if (buf[0] == 5) {
					key = ((IetpRegisterEvent) (request.event)).key;
				} else {
					key = ((IetpUnregisterEvent) (request.event)).key;
				}
				// A leading 0 means bytes 2 to 5 of the copy are unmasked with the key from the
				// register or unregister event.
				if (decdata[0] == 0) {
					Utils.decryptData(decdata, key, 2, 4);
				}
				deliver(decdata, null);
				return;
			} else {
				deliver(null, new IetpError((byte) 1));
				return;
			}

			deliver(null, error);
		}

		@Override
		public void run() {
			connection.connect();
			OutputStream out = connection.getOutputStream();
			if (out == null) {
				deliver(null, new IetpError((byte) 1));
			} else {
				InputStream in = connection.getInputStream();
				if (in == null) {
					deliver(null, new IetpError((byte) 1));
				} else {
					// The reply is read only when the event reports that it wrote the request.
					if (request.event.sendRequestEvent(out, request.clientInfo) == true) {
						readResponse(in);
					} else {
						deliver(null, new IetpError((byte) 1));
					}
				}
			}
			connection.disconnect();
		}
	}

	/**
	 * Its monitor is what the waiting caller and the request thread share.
	 */
	private static class ResponseHolder implements IetpResponse {
		private byte[] data;
		private IetpError error;

		@Override
		public void response(byte[] data, IetpError error) {
			this.data = data;
			this.error = error;
		}
	}

	public static void sendAsynchronousRequest(IetpConnection connection, IetpRequest request,
			IetpResponse response) {
		RequestThread requestThread = new RequestThread(connection, request, response, false);
		requestThread.start();
	}

	/**
	 * Waits without a timeout; callers get null data on failure and find the code in error when
	 * they pass one.
	 */
	public static byte[] sendSynchronousRequest(IetpConnection conn, IetpRequest req, IetpError error) {
		try {
			return sendSynchronousRequest(conn, req, error, 0);
		} catch (IetpTimeoutException ex) {
			// not going to happen
			ex.printStackTrace();
		}
		return null;
	}

	public static byte[] sendSynchronousRequest(IetpConnection conn, IetpRequest req, IetpError error, long timeout)
			throws IetpTimeoutException {
		ResponseHolder holder = new ResponseHolder();
		RequestThread requestThread = new RequestThread(conn, req, holder, true);
		synchronized (holder) {
			// Started while holding the monitor, so the thread's notifyAll can only come once this waits.
			requestThread.start();
			try {
				if (timeout > 0) {
					long t = System.nanoTime();
					holder.wait(timeout);
					t = System.nanoTime() - t;
					// wait takes milliseconds while nanoTime counts nanoseconds; a 500 ms timeout
					// fails once more than 500,000,000 ns have passed.
					if (t > timeout * 1000000) {
						throw new IetpTimeoutException("Resposne time out (" + timeout + ")");
					}
				} else {
					holder.wait();
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				// Keeps the interrupt visible to callers; the method then returns whatever the
				// holder has.
				Thread.currentThread().interrupt();
			}
		}
		byte[] data = holder.data;
		// Copies the code only when no data came back, the caller gave an error object and the
		// thread stored an error.
		if (data == null && error != null && holder.error != null) {
			error.setErrorCode(holder.error.getErrorCode());
		}
		return data;
	}
}
