<?xml version="1.0" encoding="UTF-8"?>
<!-- The templates of a topic's elements; anything without one is copied as it is. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xs="http://www.w3.org/2001/XMLSchema" xmlns:saxon="http://saxon.sf.net/"
                xmlns:ext="java:org.jetbrains.JetXsltExt" xmlns:md="java:org.jetbrains.JetMarkdownExt"
                exclude-result-prefixes="xs saxon ext md">
    <xsl:param name="product"/>
    <xsl:param name="images.root"/>
    <xsl:param name="topics.path"/>
    <xsl:param name="images.path"/>
    <!-- From the pages' folder up to the site root, then down to the images. -->
    <xsl:variable name="images.url"
                  select="concat(string-join(for $s in tokenize($topics.path, '/')[. != ''] return '../', ''), $images.path)"/>

    <xsl:template name="newer-version">
        <xsl:param name="page.id"/>
        <xsl:if test="ext:hasNewerVersion($page.id, $product)">
            <div class="newer-version">
                <a href="https://help.example/help/{$product}/?{$page.id}">A newer version of this page is available.</a>
            </div>
        </xsl:if>
    </xsl:template>

    <xsl:template match="chapter">
        <div class="chapter">
            <h2><xsl:value-of select="@title"/></h2>
            <xsl:apply-templates/>
        </div>
    </xsl:template>

    <xsl:template match="code">
        <pre class="code-block"><xsl:value-of disable-output-escaping="yes"
            select="ext:highlightCode(string(.), xs:integer((@indent, 0)[1]), string(@lang), static-base-uri())"/></pre>
    </xsl:template>

    <xsl:template match="markdown">
        <xsl:copy-of select="saxon:parse(md:markdownToXml(string(.)))/md/node()"/>
    </xsl:template>

    <xsl:template match="img">
        <xsl:variable name="size" select="tokenize(ext:getImageDimensions(string(@src), $images.root), ',')"/>
        <img src="{$images.url}{@src}" width="{$size[1]}" height="{$size[2]}" alt="{@alt}"/>
    </xsl:template>

    <xsl:template match="a[ends-with(@href, '.xml')]">
        <a href="{replace(@href, '\.xml$', '.html')}"><xsl:apply-templates/></a>
    </xsl:template>

    <xsl:template match="*">
        <xsl:copy>
            <xsl:copy-of select="@*"/>
            <xsl:apply-templates/>
        </xsl:copy>
    </xsl:template>
</xsl:stylesheet>
