package com.jaltatia.flw.log;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is a simple log listener that acts as an agent for logging to a PrintWriter.
 * @see java.io.PrintWriter
 * @see LogListener
 * @see RemoteLogListener
 * 
 */
public class SimpleLogListener implements LogListener{
	
	private static final char TAB = '\t';
	private static final char SPACE = ' ';
	private static final char EOL = '\n';
	
	private static final String formatStr =     "HH:mm:ss MM/dd/yy";
	/**
	 * SimpleDateFormat is not thread-safe, and this one instance is shared by every listener, so
	 * each use locks it.
	 */
	private static final DateFormat format = new SimpleDateFormat(formatStr);
	
	private LogFilter filter;
	private PrintWriter writer;
	
	/**
	 * The Constructor
	 * @param writer  The PrintWriter we are logging to
	 * @param filter  The filter allowing us to get only string statements we care about
	 */
	public SimpleLogListener(PrintWriter writer, LogFilter filter){
		this.filter = filter;
		this.writer = writer;
	}
	
	public LogFilter getLogFilter(){
		return filter;
	}
	
	public void log(LogMessage msg){
		if(filter.shouldLog(msg)){
			//This is a simple log listener.  All we do is print to the stream
			String level = msg.getLevel().getName();
			// The level name is cut to at most four characters, so WARNING shows as "WARN" and
			// INFO stays as it is.
			level = level.substring(0, Math.min(level.length(), 4) );
			
			String logName = msg.getLogName();
			String message = msg.getMessage();
			String detail = msg.getDetail();
			
			//should be close enough
			int length = formatStr.length() + logName.length() + 9;
				length += message!=null?message.length():0;
				length += detail!=null?detail.length()+2:0;
			StringBuffer sb = new StringBuffer(length);
			synchronized(format){
				sb.append(format.format(new Date(msg.getTime())) ); 
			}
			sb.append(SPACE).append('[').append(level).append(']');
			sb.append(SPACE).append(logName);
			sb.append(TAB);
			
			if(message != null) sb.append(message);
			// The detail goes on its own line, indented by a tab. A multi-line stack trace is
			// indented only on its first line.
			if(detail != null) sb.append(EOL).append(TAB).append(detail);
			
			//and finally write out the data
			writer.println(sb.toString() );
		}
	}

}
