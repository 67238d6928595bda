/*
 * Wraps one outgoing command with its JSON text, event code, send state and a 9000 timeout timer
 * run on a Handler. Call prepareSend first, then peekSendJson or peekSendUri, which step the state
 * and start the timer. A non-empty reply passed to setCommandLine marks the command received, and
 * on timeout the listener either resends through the service or reports the timeout.
 */
package cn.cydevo.bean.data;

import android.os.Handler;

import cn.cydevo.configure.CommandState;
import cn.cydevo.service.NIOService;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.timer.Timer;
import cn.cydevo.utils.timer.TimerListener;

import com.google.gson.Gson;

public class CommandData {

	private String eventCode = null;
	private String uri = null;
	private String commandLine = null;
	/**
	 * curState is an int that the send and timeout paths step forward with ++; resetState and
	 * setDataBean set it back to READY_TO_SEND.
	 */
	private int curState = CommandState.CMD_STATE_READY_TO_SEND;

	private Handler mainHandler = null;
	public boolean isTimeoutNeedResend = false;
	private NIOService service;

	private static final int TIME_OUT_DELAY = 9 * 1000;
	private Timer mTimeOutimer;
	private BaseCmd dataBean;

	public CommandData(String commandLine) {
		this.commandLine = commandLine;
		gson = new Gson();
		stopTimeOutTimer();
	}

	public void prepareSend(NIOService service, Handler mainHandler) {
		this.service = service;
		this.mainHandler = mainHandler;

	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getCommandLine() {
		return commandLine;
	}

	public void setCommandLine(String commandLine) {
		this.commandLine = commandLine;
		// A non-empty string counts as the reply: the state becomes RECEIVED, the resend flag
		// clears and the timer stops, while null or "" is stored without those effects.
		if (commandLine != null && !commandLine.equals("")) {
			curState = CommandState.CMD_STATE_RECEIVED;
			isTimeoutNeedResend = false;
			stopTimeOutTimer();
		}
	}

	public String peekSendJson() {
		// While the timer runs and the state has left READY_TO_SEND, a repeated call does not step
		// the state; otherwise it steps once.
		if ((mTimeOutimer != null && mTimeOutimer.isRunning()) && curState != CommandState.CMD_STATE_READY_TO_SEND) {
			// do nothing
		} else {
			curState++;
		}
		startTimeOutTimer();
		isTimeoutNeedResend = false;
		return getCommandLine();
	}

	public String peekSendUri() {
		startTimeOutTimer();
		isTimeoutNeedResend = false;
		// Unlike peekSendJson, this steps the state on every call.
		curState++;
		return getUri();
	}

	@Override
	public String toString() {
		return "CommandData [eventCode=" + eventCode + ", uri=" + uri
				+ ", commandLine=" + commandLine + "]";
	}

	private final TimerListener mTimeOutListener = new TimerListener() {

		@Override
		public void onTimerComplete(Timer timer) {

		}

		@Override
		public void onTimer(Timer timer) {
			timer.stop();
			MLog.e(getEventCode() + " Time Out. next");
			// A timeout while waiting for a reply moves the state one step before the retry check.
			if (curState == CommandState.CMD_STATE_WAIT_RECEIVE) {
				curState++;
			}

			if (CommandState.isNeedRetrySendCMD(curState)) {
				// 需要重新发送
				if (!getEventCode().equals("e_connection")
						&& service != null
						&& NIOService.waitReciverMap.containsKey(eventCode)) {
					MLog.e(getEventCode() + " resendCmd curState:" + curState);
					service.sendCommand(CommandData.this);
				}
			} else if (curState > CommandState.CMD_STATE_RETRY_SEND
					&& curState < CommandState.CMD_STATE_RECEIVED
					&& NIOService.waitReciverMap.containsKey(eventCode)) {
				// Beyond the retry state but not yet received, the resend flag is set and the
				// service is told of the timeout.
				isTimeoutNeedResend = true;
				MLog.e(getEventCode() + " onCommandSendTimeOut");
				service.onCommandSendTimeOut(CommandData.this);
			}
		}
	};

	private void stopTimeOutTimer() {
		if (mTimeOutimer != null) {
			MLog.e(getEventCode() + " stop Time Out Timer");
			mTimeOutimer.stop();
		}
	}

	private Gson gson;

	public BaseCmd getDataBean() {
		return dataBean;
	}

	public void cleanDataBean() {
		this.dataBean = null;
	}

	public void setDataBean(BaseCmd dataBean) {
		this.dataBean = dataBean;
		// A null bean only clears the field; eventCode, commandLine and the state keep their
		// values.
		if (dataBean != null) {
			this.eventCode = dataBean.getEventCode();
			this.commandLine = gson.toJson(dataBean);
			isTimeoutNeedResend = false;
			curState = CommandState.CMD_STATE_READY_TO_SEND;
		}
	}

	private synchronized void startTimeOutTimer() {
		if (mainHandler != null) {
			// The timer is created or reset inside a Runnable posted to mainHandler, so it starts
			// only when that Handler runs it; without prepareSend no timer starts.
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					if (mTimeOutimer == null) {
						mTimeOutimer = new Timer(mTimeOutListener,
								TIME_OUT_DELAY);
					} else {
						mTimeOutimer.reset(TIME_OUT_DELAY);
					}
					MLog.e(getEventCode() + "  Start Time Out Timer");
					mTimeOutimer.start();
				}
			});

		} else {
			MLog.e(getEventCode()
					+ "  mainHandler:null  cannot start timeouttimer");
		}
	}

	public void resetState() {
		this.curState = CommandState.CMD_STATE_READY_TO_SEND;
	}

}
